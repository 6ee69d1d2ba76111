// Stand-in for the B4A runtime's Map: only its type is used here.
package anywheresoftware.b4a.objects.collections;

public class Map {
}
