/*
 * Encrypts and decrypts strings with AES in CBC mode, turning UTF-8 text into Base64 cipher text
 * and back. _initialize must run first: it binds the B4A runtime through innerInitialize, which
 * creates the three fields through class_globals, and then configures the cipher and builds the
 * key from the given bytes. _encryptstring and _decryptstring share that one cipher and key, and
 * callSub lets the runtime reach those two methods by their upper-case names.
 */
package com.valletro.voip;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsdescbc extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds this instance's BA only once and caches the reflected sub table in the static htSubs,
     * so later instances reuse the first instance's lookup. It then runs class_globals, by
     * reflection in shell mode and through raiseEvent2 otherwise, which replaces all three fields
     * with new objects.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.valletro.voip.clsdescbc");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.valletro.voip.clsdescbc.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.objects.StringUtils _stringutils = null;
public anywheresoftware.b4a.agraham.encryption.CipherWrapper _cipher = null;
public anywheresoftware.b4a.agraham.encryption.CipherWrapper.KeyGeneratorWrapper _keygenerator = null;
public String  _class_globals() throws Exception{
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
_cipher = new anywheresoftware.b4a.agraham.encryption.CipherWrapper();
_keygenerator = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.KeyGeneratorWrapper();
return "";
}
// Base64 text -> AES decrypted UTF-8 string; empty input gives an empty string
public String  _decryptstring(String _inp) throws Exception{
byte[] _b = null;
if (_inp== null || _inp.length()<=0) { 
return "";
 }else {
_b = _stringutils.DecodeBase64(_inp);
// The key comes from _keygenerator, so this needs the same key bytes that encrypted the text.
_b = _cipher.Decrypt(_b,_keygenerator.getKey(),anywheresoftware.b4a.keywords.Common.False);
// The bytes are read as UTF-8 over their whole length, matching the getBytes call in
// _encryptstring.
return anywheresoftware.b4a.keywords.Common.BytesToString(_b,0,_b.length,"UTF8");
 }
}
// UTF-8 string -> AES encrypted Base64 text; empty input gives an empty string
public String  _encryptstring(String _inp) throws Exception{
byte[] _b = null;
if (_inp== null || _inp.length()<=0) { 
return "";
 }else {
_b = _inp.getBytes("UTF8");
_b = _cipher.Encrypt(_b,_keygenerator.getKey(),anywheresoftware.b4a.keywords.Common.False);
return _stringutils.EncodeBase64(_b);
 }
}
public String  _initialize(anywheresoftware.b4a.BA _ba,byte[] _key) throws Exception{
// This must come first, because innerInitialize is what creates _cipher and _keygenerator.
innerInitialize(_ba);
_cipher.Initialize("AES/CBC/ISO7816-4PADDING");
// One 16-byte vector is set here and is used by every later encrypt and decrypt call.
_cipher.InitialisationVector = new byte[16];
_keygenerator.Initialize("AES");
// AES defines keys of only 16, 24 or 32 bytes.
_keygenerator.KeyFromBytes(_key);
return "";
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded before the sub runs, so the sub can see who raised the call.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "DECRYPTSTRING"))
	return _decryptstring((String) args[0]);
if (BA.fastSubCompare(sub, "ENCRYPTSTRING"))
	return _encryptstring((String) args[0]);
// Any name other than the two handled here returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
}
