/*
 * Declares an empty public class with no fields or methods.
 */
package com.rp.snowrun;

public class Cutscenes
{
}
