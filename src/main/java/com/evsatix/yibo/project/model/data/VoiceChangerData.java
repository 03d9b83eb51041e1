/*
 * Pairs a voice name with its configuration string and a checked flag. All three must be supplied
 * through the single constructor, since there is no no-arg one.
 */
package com.evsatix.yibo.project.model.data;

public class VoiceChangerData {

   /**
    * Selection state; setChecked writes it and isChecked() reads it.
    */
   private boolean isChecked;
   private String voiceName;
   private String voiceConfig;

    public VoiceChangerData(boolean isChecked, String voiceName, String voiceConfig) {
        this.isChecked = isChecked;
        this.voiceName = voiceName;
        this.voiceConfig = voiceConfig;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public String getVoiceConfig() {
        return voiceConfig;
    }

    public void setVoiceConfig(String voiceConfig) {
        this.voiceConfig = voiceConfig;
    }
}
