/*
 * An empty public class with no fields, constructors or methods.
 */
package com.calvitix.deflex;

public class BaseActivity {}
