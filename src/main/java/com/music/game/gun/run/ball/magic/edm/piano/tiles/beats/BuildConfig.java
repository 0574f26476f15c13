package com.music.game.gun.run.ball.magic.edm.piano.tiles.beats;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.music.game.gun.run.ball.magic.edm.piano.tiles.beats";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.1";
}
