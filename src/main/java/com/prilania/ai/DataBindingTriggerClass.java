/*
 * Declares an empty class with no fields or methods; the annotation silences unused warnings.
 */
package com.prilania.ai;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {}
