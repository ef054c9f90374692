/*
 * Names one model and the texture paths that go with it, and fetches the loaded Mesh and Textures
 * through its AssetLibrary by those paths on each call.
 */
package com.telleria.Kiwano3dFramework.graphics.assets3d;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

public class ModelAsset {

    private String                   name;
    private String                   meshPath;
    private String                   texturePath;

    protected Array<String>          additionalTextures;

    private AssetLibrary            library;


    /**
     * The texture path comes before the mesh path here, the reverse of the field order.
     */
    public ModelAsset(String name, String textureName, String meshName, AssetLibrary library) {
        this.name = name;
        this.meshPath = meshName;
        this.texturePath = textureName;
        this.additionalTextures = new Array<String>(5);

        this.library = library;
    }

    public Texture getTexture() {
        return library.getTexture(texturePath);
    }

    /**
     * The index follows the order paths were added, starting at 0; an index past the end makes
     * Array.get throw.
     */
    public Texture getAdditionalTexture(int index) {
        return library.getTexture(additionalTextures.get(index));
    }

    protected void addAdditionalTexture(String path) {
        additionalTextures.add(path);
    }


    public Mesh getMesh() {
        return library.getMesh(meshPath);
    }

    // drops the reference to the owning library
    public void detach() {
        library = null;
    }
}
