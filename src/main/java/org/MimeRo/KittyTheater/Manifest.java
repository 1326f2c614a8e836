package org.MimeRo.KittyTheater;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name built from the app package followed by the permission suffix.
     */
    public static final String C2D_MESSAGE = "org.MimeRo.KittyTheater.permission.C2D_MESSAGE";
  }
}
