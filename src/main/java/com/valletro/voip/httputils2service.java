package com.valletro.voip;

public class httputils2service {
}
