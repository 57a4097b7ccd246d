/*
 * Integer ids for binding variables; the mapper's InnerBrLookup turns them back into names.
 */
package com.prilania.ai;

public class BR {
  public static final int OnClickListener = 1;

  public static final int _all = 0;
}
