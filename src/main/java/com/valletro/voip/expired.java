package com.valletro.voip;

public class expired {
}
