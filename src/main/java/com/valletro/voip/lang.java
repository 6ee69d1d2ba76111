package com.valletro.voip;

public class lang {
}
