package com.valletro.voip;

public class firebasemessaging {
}
