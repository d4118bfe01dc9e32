package com.bx.launcher.model;

/**
 * The box authorisation answer that BoxAuthTypeToken names for Gson; nothing reads a member of it.
 */
public class BoxAuthBean {
}
