/*
 * Loads and owns the 3D models and textures listed in an XML spec, then hands them out by path.
 * The constructor parses the spec, queues each model and texture on a libGDX AssetManager and
 * blocks until all are loaded; each listed asset becomes a ModelAsset, kept by name, that reads
 * its mesh and textures back through this library. dispose detaches every ModelAsset and disposes
 * the manager, which unloads what it loaded.
 */
package com.telleria.Kiwano3dFramework.graphics.assets3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectMap.Entries;
import com.badlogic.gdx.utils.ObjectMap.Entry;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.badlogic.gdx.utils.Disposable;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;

import com.badlogic.gdx.utils.SerializationException;

public class AssetLibrary implements Disposable {

    ObjLoader				objLoader;
    ObjectMap<String, ModelAsset> assets;
    AssetManager 			manager;

    public AssetLibrary(String spec) {
        objLoader = new ObjLoader();
        assets = new ObjectMap<String, ModelAsset>();
        manager = new AssetManager();

        parseAssetFile(spec);
    }

    /**
     * Each child of an optional additional_textures element names one texture path; its list
     * position becomes the index used by ModelAsset.getAdditionalTexture.
     */
    private void loadAdditionalTextures(Element assetElem, ModelAsset asset) {
        Element child = assetElem.getChildByName("additional_textures");
        if(child != null) {
            int count = child.getChildCount();
            for(int x=0; x < count; x++) {
                Element textureElem = child.getChild(x);
                String textureName = textureElem.getText();

                if(!manager.isLoaded(textureName, Texture.class)){
                    TextureParameter texParams = new TextureParameter();
                    texParams.genMipMaps = true;
                    texParams.minFilter = TextureFilter.MipMapLinearLinear;
                    texParams.magFilter = TextureFilter.Linear;
                    manager.load(textureName, Texture.class, texParams);
                }

                asset.addAdditionalTexture(textureName);
            }
        }
    }

    private ModelAsset createAsset(String name, String modelPath, String texturePath) {
        if(!manager.isLoaded(texturePath, Texture.class)) {
            TextureParameter texParams = new TextureParameter();
            texParams.genMipMaps = true;
            texParams.minFilter = TextureFilter.MipMapLinearLinear;
            texParams.magFilter = TextureFilter.Linear;
            manager.load(texturePath, Texture.class, texParams);
        }

        // The model path becomes the key that getMesh later looks up.
        manager.load(modelPath, Model.class);
        // The texture path goes before the model path, matching the ModelAsset constructor's
        // parameter order.
        return new ModelAsset(name, texturePath, modelPath, this);
    }

    /**
     * Expects a root whose children each carry name, mesh-path and texture-path attributes; a
     * repeated name replaces the earlier map entry.
     */
    private void parseAssetFile(String spec) {
        try {
            XmlReader reader = new XmlReader();
            Element doc = reader.parse(Gdx.files.internal(spec));

            int nodesCount = doc.getChildCount();
            Logger.log(this, "ManagedTextures Count, before loading 3dAssets: " + Texture.getNumManagedTextures());
            for(int x=0; x < nodesCount; x++) {
                Element assetElem = doc.getChild(x);
                String assetName = assetElem.get("name");

                String meshPath = assetElem.get("mesh-path");
                String texturePath = assetElem.get("texture-path");

                ModelAsset asset = createAsset(assetName, meshPath, texturePath);
                loadAdditionalTextures(assetElem, asset);

                assets.put(assetName, asset);
            }
            // finishLoading blocks until every queued texture and model is loaded, so getMesh and
            // getTexture work as soon as the constructor returns.
            manager.finishLoading(); //a good opportunity to block
            Logger.log(this, "ManagedTextures Count, after loading 3dAssets: " + Texture.getNumManagedTextures());
        }catch(SerializationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keyed by the asset's name attribute, unlike getMesh and getTexture, which take file paths.
     */
    public ModelAsset getAsset(String name) {
        if(!assets.containsKey(name)) throw new RuntimeException("There is no such Asset as: " + name);
        return assets.get(name);
    }

    public Mesh getMesh(String name) {
        if(!manager.isLoaded(name, Model.class)) throw new RuntimeException("Asset3DLibrary: I don't have Model named: " + name);
        Model model = manager.get(name, Model.class);

        // Returns only the first mesh of the model; the model itself stays owned by the manager.
        return model.meshes.get(0);
    }

    public Texture getTexture(String name) {
        if(!manager.isLoaded(name, Texture.class)) throw new RuntimeException("Asset3DLibrary: I don't have texture named: " + name);

        return manager.get(name, Texture.class);
    }

    @Override
    public void dispose() {
        // Each ModelAsset is detached before removal so it drops its library reference; once the
        // map is empty, manager.dispose releases the loaded models and textures.
        Entries<String, ModelAsset> iterator = assets.entries();
        Logger.log(this, "Dispose mesh lib, count before:: " + Mesh.getManagedStatus());

        while(iterator.hasNext()) {
            Entry<String, ModelAsset> e = iterator.next();
            if(e.value != null) e.value.detach();
            iterator.remove();
        }
        assets.clear();
        manager.dispose();

        Logger.log(this, "Dispose mesh lib, count afte:: " + Mesh.getManagedStatus());
    }
}
