package com.valletro.voip;

public class settings {
}
