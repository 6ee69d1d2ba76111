/*
 * Wraps AES string encryption. _initialize builds the runtime context and resets the fields
 * through class_globals. It then sets up the cipher with the "AES/ECB/ISO7816-4PADDING"
 * transformation and a key made from the given bytes. _encryptstring turns UTF-8 text into
 * ciphertext returned as Base64, and _decryptstring undoes those steps, so both sides need the
 * same key bytes. Both methods read the per-instance cipher and key generator, so _initialize must
 * run before either one.
 */
package com.valletro.voip;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsdesecb extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * This table is shared by every instance. The first instance fills it from its class via
     * loadHtSubs, and each later BA reuses it, so the method table is built only once.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.valletro.voip.clsdesecb");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called through reflection; otherwise it is raised as an
        // event. Either way the field objects are recreated each time this runs.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.valletro.voip.clsdesecb.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.StringUtils _stringutils = null;
public anywheresoftware.b4a.agraham.encryption.CipherWrapper _cipher = null;
public anywheresoftware.b4a.agraham.encryption.CipherWrapper.KeyGeneratorWrapper _keygenerator = null;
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
// Nothing here is caught, so malformed Base64 or a failed decryption ends in an exception for the
// caller. A key that differs from the encrypting one is one example of such a failure.
_b = _stringutils.DecodeBase64(_inp);
_b = _cipher.Decrypt(_b,_keygenerator.getKey(),anywheresoftware.b4a.keywords.Common.False);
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
innerInitialize(_ba);
// This must come after innerInitialize. class_globals replaces _cipher and _keygenerator with new
// objects, so any setup done before it would be lost.
_cipher.Initialize("AES/ECB/ISO7816-4PADDING");
_keygenerator.Initialize("AES");
_keygenerator.KeyFromBytes(_key);
return "";
}
/**
 * fastSubCompare matches sub names against the upper-case names. args[0] is cast to String, so
 * callers pass one string argument. Any other name returns SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "DECRYPTSTRING"))
	return _decryptstring((String) args[0]);
if (BA.fastSubCompare(sub, "ENCRYPTSTRING"))
	return _encryptstring((String) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
