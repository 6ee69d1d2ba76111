package com.valletro.voip;

public class main {
}
