package com.pribevia.musiclove;

/** An app of the catalog; SettingActivity keeps a list of these that nothing reads yet. */
public class AppData {
}
