package com.lannevia;

public final class R {
  private R() {}
}
