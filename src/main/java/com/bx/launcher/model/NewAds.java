package com.bx.launcher.model;

/**
 * Advertising data kept in MyApplication.newAds; nothing reads a member of it.
 */
public class NewAds {
}
