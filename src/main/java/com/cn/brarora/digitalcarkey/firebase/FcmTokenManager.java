/*
 * Deprecated, empty Observable subclass that adds nothing to java.util.Observable.
 */
package com.cn.brarora.digitalcarkey.firebase;

import java.util.Observable;

@Deprecated
public class FcmTokenManager extends Observable {}
