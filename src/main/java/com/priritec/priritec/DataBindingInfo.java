/*
 * An empty public class whose only member is a no-argument constructor; it holds no state.
 */
package com.priritec.priritec;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
