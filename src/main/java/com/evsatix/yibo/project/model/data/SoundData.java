package com.evsatix.yibo.project.model.data;

/**
 * A sound effect: its asset path, its name, and whether its grid cell shows it.
 */
public class SoundData {

    private final String soundPath;
    private final String soundName;
    private boolean showView;

    public SoundData(String soundPath, String soundName, boolean showView) {
        this.soundPath = soundPath;
        this.soundName = soundName;
        this.showView = showView;
    }

    public String getSoundPath() {
        return soundPath;
    }

    public String getSoundName() {
        return soundName;
    }

    public boolean isShowView() {
        return showView;
    }

    public void setShowView(boolean showView) {
        this.showView = showView;
    }
}
