/*
 * Operations that AudioEffectActivity implements over its settings; volume and aux levels pass
 * through as integers that the activity divides by 100 before storing.
 */
package com.prisator.fxmusicplayer.ui.audioeffect;

import com.prisator.fxmusicplayer.data.models.audioeffect.AudioEffectSettings;

public interface AudioEffectCallback
{
	AudioEffectSettings getEffectSettings();

	int getLeftVolume();

	int getRightVolume();

	int getAuxLevel();

	void setLeftVolume( int level );

	void setRightVolume( int level );

	void setAuxLevel( int level );

	void saveEffectSettings( int audioEffect, boolean requiresRestart );
}
