/*
 * Callback with no arguments, fired through its onclick method.
 */
package com.jalnefen.interfaceutil;

public interface HomeClickListener {
      public void onclick();
}
