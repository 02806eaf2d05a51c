// Stands in for libGDX 0.9.8's interface of the same name, which 0.9.9 no longer has.
package com.badlogic.gdx.graphics.g3d.loaders;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g3d.ModelLoaderHints;
import com.badlogic.gdx.graphics.g3d.model.keyframe.KeyframedModel;

public interface KeyframedModelLoader {
	KeyframedModel load(FileHandle handle, ModelLoaderHints hints);
}
