/*
 * Builds a cipher wrapper from a key size, a passphrase and a chain-mode name, then turns strings
 * into ciphertext and back. Calling _initialize first runs the class globals, registers the Bouncy
 * Castle provider, checks the size, derives key bytes from the passphrase plus a shared salt, and
 * stores an ECB or CBC helper in _myaes. _encryptstring and _decryptstring hand their text to that
 * helper by sub name, but only while _initialized is true; otherwise they log and return an empty
 * string.
 */
package com.valletro.voip;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsdes 
	extends 
B4AClass.ImplB4AClass
	implements 
		BA.SubDelegator
 {
	private static HashMap<String, Method> htSubs;
	/**
	 * Creates the BA context only once per instance, and fills the sub table only for the first
	 * instance, since it is shared by every instance. It then resets the fields through
	 * class_globals on every call.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.valletro.voip.clsdes");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
			
		}
		if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", com.valletro.voip.clsdes.class).invoke(this, new Object[] {null});
		else
			ba.raiseEvent2(null, true, "class_globals", false);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public boolean _initialized = false;
public anywheresoftware.b4a.agraham.byteconverter.ByteConverter _byteconverter = null;
/**
 * Holds either an ECB or a CBC helper after initialization; encrypt and decrypt call it by sub
 * name.
 */
public Object _myaes = null;
public b4a.example.dateutils _dateutils = null;
public com.valletro.voip.main _main = null;
public com.valletro.voip.aabout _aabout = null;
public com.valletro.voip.aactivation _aactivation = null;
public com.valletro.voip.aadda _aadda = null;
public com.valletro.voip.aadtop _aadtop = null;
public com.valletro.voip.acam _acam = null;
public com.valletro.voip.achangpw _achangpw = null;
public com.valletro.voip.achangrgpw _achangrgpw = null;
public com.valletro.voip.afreereg _afreereg = null;
public com.valletro.voip.aimgpreview _aimgpreview = null;
public com.valletro.voip.amanage _amanage = null;
public com.valletro.voip.settings _settings = null;
public com.valletro.voip.aregister _aregister = null;
public com.valletro.voip.aterms _aterms = null;
public com.valletro.voip.lang _lang = null;
public com.valletro.voip.amyalbum _amyalbum = null;
public com.valletro.voip.aroom _aroom = null;
public com.valletro.voip.aprofile _aprofile = null;
public com.valletro.voip.firebasemessaging _firebasemessaging = null;
public com.valletro.voip.expired _expired = null;
public com.valletro.voip.modservice _modservice = null;
public com.valletro.voip.amemstats _amemstats = null;
public com.valletro.voip.arstyle _arstyle = null;
public com.valletro.voip.lmyreg _lmyreg = null;
public com.valletro.voip.b4xcollections _b4xcollections = null;
public com.valletro.voip.httputils2service _httputils2service = null;

public String  _class_globals() throws Exception{
_initialized = __c.False;
_byteconverter = new ByteConverter();
_myaes = new Object();
return "";
}
public String  _decryptstring(String _cryptedtext) throws Exception{
if (_initialized) { 
return BA.ObjectToString(__c.CallSubNew2(ba,_myaes,"DecryptString",_cryptedtext));
 }else {
__c.LogImpl("372810501","ERROR: Not initialized!",0);
return "";
 }
}
public String  _encryptstring(String _plaintext) throws Exception{
if (_initialized) { 
return BA.ObjectToString(__c.CallSubNew2(ba,_myaes,"EncryptString",_plaintext));
 }else {
__c.LogImpl("372876037","$ERROR: Not initialized!",0);
return "";
 }
}
public String  _initialize(final anywheresoftware.b4a.BA _ba,int _keysize,String _key,String _mode) throws Exception{
// This must run first, because class_globals creates _byteconverter, which _deriveaeskey then
// uses.
innerInitialize(_ba);
anywheresoftware.b4j.object.JavaObject _bc = null;
com.valletro.voip.clsdesecb _m = null;
com.valletro.voip.clsdescbc _m2 = null;
byte[] _b = null;
// Cleared up front so that an init which fails or returns early leaves both encrypt and decrypt
// disabled.
_initialized = __c.False;
_bc = new anywheresoftware.b4j.object.JavaObject();
_bc.InitializeStatic("java.security.Security");
// Runs on every init; Security.addProvider does nothing if the provider is already installed.
_bc.RunMethod("addProvider",new Object[]{(new anywheresoftware.b4j.object.JavaObject().InitializeNewInstance("org.bouncycastle.jce.provider.BouncyCastleProvider",(Object[])(null))).getObject()});
// An unsupported size returns here with _initialized still false.
if (_keysize!=128 && _keysize!=192 && _keysize!=256) { 
__c.LogImpl("372744990","ERROR: Unsupported keysize: "+__c.SmartStringFormatter("",_keysize),0);
return "";
 };
_b = _deriveaeskey(_keysize,_key);
if (_mode.equalsIgnoreCase("ECB")) {
_m = new com.valletro.voip.clsdesecb();
_m._initialize(ba,_b);
_myaes = _m;
 }else {
// Mode names are matched case-insensitively; any name other than ECB or CBC is rejected.
if (!_mode.equalsIgnoreCase("CBC")) {
__c.LogImpl("372745002","ERROR: Unsupported chain mode: "+__c.SmartStringFormatter("",_mode.toUpperCase()),0);
return "";
 };
_m2 = new com.valletro.voip.clsdescbc();
_m2._initialize(ba,_b);
_myaes = _m2;
 };
_initialized = __c.True;
return "";
}
public byte[]  _deriveaeskey(int _keysize,String _key) throws Exception{
int _len = 0;
byte[] _b = null;
byte[] _keybytes = null;
byte[] _digest = null;
// For example, 256 bits gives a 32-byte key.
_len = _keysize/8;
_b = new byte[_len];
_keybytes = (_key+modservice._des_salt).getBytes(modservice._charset);
// A long enough salted passphrase is cut to its first _len bytes.
if (_keybytes.length>=_len) { 
_byteconverter.ArrayCopy(_keybytes,0,_b,0,_len);
 }else {
// salted key too short: fill the key with repeated copies of its digest
_digest = new CipherWrapper.MessageDigestWrapper().GetMessageDigest(_keybytes,modservice._des_salt_md5);
// Fills _b with copies of the digest and cuts the last copy short. With a 16-byte digest and _len
// 24, bytes 0–15 are copied whole, then only 8 bytes at offset 16.
for (int _i = 0;_i<_len;_i += _digest.length) {
if (_digest.length+_i<_len) { 
_byteconverter.ArrayCopy(_digest,0,_b,_i,_digest.length);}
else {
_byteconverter.ArrayCopy(_digest,0,_b,_i,_len-_i);};
 }
 };
return _b;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// Records the sender but resolves no sub, so every call through this delegator reports not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
