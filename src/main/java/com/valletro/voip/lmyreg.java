package com.valletro.voip;

public class lmyreg {
}
