package com.valletro.voip;

public class modservice {
/**
 * Holds three public static, non-final strings that other code can read or reassign.
 */
public static String _des_salt = "vT#9qL2x";
public static String _charset = "UTF8";
public static String _des_salt_md5 = "MD5";
}
