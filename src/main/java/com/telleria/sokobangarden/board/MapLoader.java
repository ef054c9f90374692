/*
 * Turns a map XML file, read through libGDX XmlReader, into a CellGrid plus entity components. The
 * root element supplies the grid size and a solution attribute, and each child element describes
 * one tile through named sub-elements. For each tile, findTileEntity picks the grid's existing
 * cell entity for static tiles or creates a new one. loadEntity then either passes gardener, box
 * and decoration tiles to TileFactory, or adds any missing components, fills them from the XML and
 * applies the attribute codes last. loadSolution parses the same file again only for the solution.
 */
package com.telleria.sokobangarden.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.model.Label;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.Kiwano3dFramework.ecs.model.PositionProxy;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.model.uuid.UuidSet;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.world.component.SensorBody;
import com.telleria.sokobangarden.plate.PressurePlate;
import com.telleria.sokobangarden.effects.WindComponent;
import com.telleria.sokobangarden.component.hint.HintComponent;
import com.telleria.sokobangarden.component.hint.HintType;
import com.telleria.sokobangarden.factory.TileFactory;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.util.BooleanParser;

import java.io.IOException;
import java.util.UUID;

public class MapLoader {

    EntityManager entities;
    GameScreen context;

    public MapLoader(EntityManager entities, GameScreen context) {
        this.entities = entities;
        this.context = context;
    }

    /**
     * Static tiles reuse the entity the grid already holds at grid_x, grid_y, grid_z, so their
     * components land on the board cell itself; every other tile gets a fresh entity.
     * gridPosElement must be present, because its coordinates are read even for non-static tiles.
     */
    private UUID findTileEntity(CellGrid cellGrid, EntityManager entities, Element tileInfoElement, Element gridPosElement) {
        boolean isStaticTile = tileInfoElement != null ? isStaticTile(tileInfoElement) : false;
        int gridX = gridPosElement.getInt("grid_x");
        int gridY = gridPosElement.getInt("grid_y");
        int gridZ = gridPosElement.getInt("grid_z");

        return isStaticTile ? cellGrid.cellAt(gridX, gridY, gridZ).getEntityId() : entities.createEntity();
    }

    /**
     * The text of is_passable is stored through setPassable, which the rest of the board reads as
     * passability. Both is_static_tile and is_passable children must be present.
     */
    private static void applyPassable(UuidSet uuidSet, Element tileInfoElement) {
        BooleanParser.isTrue(tileInfoElement.getChildByName("is_static_tile").getText());

        boolean isPassable = BooleanParser.isTrue(tileInfoElement.getChildByName("is_passable").getText());
        uuidSet.setPassable(isPassable);
    }

    private void applyGridPosition(GridComponent gridComponent, Element gridPosElement) {
        int gridX = gridPosElement.getInt("grid_x");
        int gridY = gridPosElement.getInt("grid_y");
        int gridZ = gridPosElement.getInt("grid_z");

        gridComponent.setGridX(gridX);
        gridComponent.setGridY(gridY);
        gridComponent.setGridZ(gridZ);
    }

    private static void applyText(Label label, Element nameElement) {
        label.setText(nameElement.getText());
    }

    private static void applyWorldPosition(Vector3Snapshot vector3Snapshot, Element worldPosElement) {
        float worldX = worldPosElement.getFloat("world_x");
        float worldY = worldPosElement.getFloat("world_y");
        float worldZ = worldPosElement.getFloat("world_z");

        vector3Snapshot.setX(worldX);
        vector3Snapshot.setY(worldY);
        vector3Snapshot.setZ(worldZ);
    }

    private static void applyRotation(MutableVector3 vector3, Element rotationElement) {
        float rotationX = rotationElement.getFloat("rotation_x");
        float rotationY = rotationElement.getFloat("rotation_y");
        float rotationZ = rotationElement.getFloat("rotation_z");

        vector3.setX(rotationX);
        vector3.setY(rotationY);
        vector3.setZ(rotationZ);
    }

    /**
     * Scale values go into the PositionProxy component, the type loadEntity adds when a scale
     * element exists.
     */
    private static void applyScale(PositionProxy proxy, Element scaleElement) {
        float x = scaleElement.getFloat("scale_x");
        float y = scaleElement.getFloat("scale_y");
        float z = scaleElement.getFloat("scale_z");

        proxy.setX(x);
        proxy.setY(y);
        proxy.setZ(z);
    }

    private void applyTileFlags(EntityManager entities, GameScreen context, boolean isStaticTile, Element nameElement, Element gridPosElement, Element worldPosElement, Element attributeCodesElement) {
        // The code needs at least two characters; a shorter one makes charAt throw
        // StringIndexOutOfBoundsException.
        String codes = attributeCodesElement.getText();
        char code1 = codes.charAt(0);
        char code2 = codes.charAt(1);

        int gridX = gridPosElement.getInt("grid_x");
        int gridY = gridPosElement.getInt("grid_y");
        int gridZ = gridPosElement.getInt("grid_z");
        // World coordinates are read here for gardeners and boxes too, so worldPosElement must be
        // present for any special tile, although only decorations use it.
        float worldX = worldPosElement.getFloat("world_x");
        float worldY = worldPosElement.getFloat("world_y");
        float worldZ = worldPosElement.getFloat("world_z");

        // isBox and isGardener both test the first character, so at most one is true; isDecoration
        // tests the second character and only counts when the first is neither.
        boolean isBox = code1 == 'b';
        boolean isDecoration = code2 == 'f';
        boolean isGardener = code1 == 'h';

        if (isGardener) {
            // Gardeners and boxes are placed by grid cell, decorations by world position; all
            // three are created in the entity manager passed in by loadEntity.
            TileFactory.createGardener(entities, context, gridX, gridY, gridZ, nameElement.getText());
        } else if (isBox) {
            UUID box = TileFactory.createBox(entities, context, gridX, gridY, gridZ, nameElement.getText());
            entities.setComponent(box, new SensorBody());
        } else if (isDecoration) {
            TileFactory.createDecoration(entities, context, worldX, worldY, worldZ, nameElement.getText());
        }
    }

    private void onEmptyTile(UUID entity, EntityManager entities) {

    }

    private void loadEntity(UUID entity, EntityManager entities, Element nameElement, Element tileInfoElement, Element gridPosElement, Element worldPosElement, Element rotationElement, Element scaleElement, Element textureElement, Element attributeCodesElement) {
        // isStaticTile accepts a missing tile element and treats it as non-static.
        boolean isStaticTile = isStaticTile(tileInfoElement);

        boolean hasNameElement = nameElement != null;
        boolean hasGridPosElement = gridPosElement != null;
        boolean hasWorldPosElement = worldPosElement != null;
        boolean hasRotationElement = rotationElement != null;
        boolean hasScaleElement = scaleElement != null;
        boolean hasAttributes = attributeCodesElement != null;

        // These flags are computed before the special-flag test. A static cell that already owns
        // one of these components keeps it, and only its values are overwritten below.
        boolean needsPassable = isStaticTile && !entities.hasComponent(entity, UuidSet.class);
        boolean needsLabel = hasNameElement && !entities.hasComponent(entity, Label.class);

        boolean needsGridComponent = hasGridPosElement && !entities.hasComponent(entity, GridComponent.class);
        boolean needsWorldPos = hasWorldPosElement && !entities.hasComponent(entity, Vector3Snapshot.class);
        boolean needsRotation = hasRotationElement && !entities.hasComponent(entity, MutableVector3.class);
        boolean needsScale = hasScaleElement && !entities.hasComponent(entity, PositionProxy.class);

        // Gardener, box and decoration tiles are built entirely by TileFactory. Nothing below,
        // applyAttributeCodes included, runs for them, and the entity chosen by findTileEntity
        // receives no components here.
        if (hasSpecialFlags(isStaticTile, nameElement, attributeCodesElement)) {
            applyTileFlags(this.entities, context, isStaticTile, nameElement, gridPosElement, worldPosElement, attributeCodesElement);
            return;
        }

        // Each placeholder component is added only when its XML element exists, and the matching
        // apply step below then overwrites it, so the -1 and empty placeholder values do not
        // remain.
        if (needsLabel) {
            entities.setComponent(entity, new Label(""));
        }
        if (needsPassable) {
            entities.setComponent(entity, new UuidSet());
        }
        if (needsGridComponent) {
            entities.setComponent(entity, new GridComponent(-1, -1, -1));
        }
        if (needsWorldPos) {
            entities.setComponent(entity, new Vector3Snapshot(-1.0F, -1.0F, -1.0F));
        }
        if (needsRotation) {
            entities.setComponent(entity, new MutableVector3());
        }
        if (needsScale) {
            entities.setComponent(entity, new PositionProxy());
        }

        if (hasNameElement) {
            Label label = entities.getComponent(entity, Label.class);
            applyText(label, nameElement);
        }
        // is_passable sets the flag first; applyAttributeCodes runs later and overrides it when
        // the first code is '0' or '1'. For example, is_passable true with codes "0ab" ends
        // impassable.
        if (isStaticTile) {
            UuidSet uuidSet = entities.getComponent(entity, UuidSet.class);
            applyPassable(uuidSet, tileInfoElement);
        }

        if (hasGridPosElement) {
            GridComponent gridComponent = entities.getComponent(entity, GridComponent.class);
            applyGridPosition(gridComponent, gridPosElement);
        }

        if (hasWorldPosElement) {
            Vector3Snapshot vector3Snapshot = entities.getComponent(entity, Vector3Snapshot.class);
            applyWorldPosition(vector3Snapshot, worldPosElement);
        }

        if (hasRotationElement) {
            MutableVector3 vector3 = entities.getComponent(entity, MutableVector3.class);
            applyRotation(vector3, rotationElement);
        }

        if (hasScaleElement) {
            PositionProxy proxy = entities.getComponent(entity, PositionProxy.class);
            applyScale(proxy, scaleElement);
        }

        if (hasAttributes) {
            applyAttributeCodes(attributeCodesElement, entity, this.entities, isStaticTile);
        }
    }

    private boolean isStaticTile(Element tileInfoElement) {
        // When a tile element exists it must contain is_static_tile; the tile is static when
        // BooleanParser.isTrue accepts its text.
        return tileInfoElement == null ? false : BooleanParser.isTrue(tileInfoElement.getChildByName("is_static_tile").getText());
    }

    /**
     * Uses the same checks as applyTileFlags: 'h' or 'b' as the first character, or 'f' as the
     * second. The static flag and the name are not consulted. Because this runs for every tile,
     * every tile element needs an atributes child of at least two characters.
     */
    private boolean hasSpecialFlags(boolean isStaticTile, Element nameElement, Element attributeCodesElement) {
        String codes = attributeCodesElement.getText();
        char code1 = codes.charAt(0);
        char code2 = codes.charAt(1);

        return code1 == 'h' || code1 == 'b' || code2 == 'f';
    }

    public CellGrid loadMap(GameScreen context, String inMapXmlFile) throws IOException {
        Logger.log(this, "inMapXmlFile: " + inMapXmlFile);

        XmlReader reader = new XmlReader();
        // Gdx.files.internal resolves the path against the application's internal files.
        Element root = reader.parse(Gdx.files.internal(inMapXmlFile));

        // The root attributes size_x, size_y and size_z must parse as integers; they size the
        // CellGrid before any tile is read.
        int sizeX = Integer.parseInt(root.getAttribute("size_x"));
        int sizeY = Integer.parseInt(root.getAttribute("size_y"));
        int sizeZ = Integer.parseInt(root.getAttribute("size_z"));

        CellGrid cellGrid = new CellGrid(context, sizeX, sizeY, sizeZ);

        // Every direct child of the root is treated as one tile, in document order. Static tiles
        // depend on the cells of the grid built above.
        int tilesCount = root.getChildCount();
        for (int i = 0; i < tilesCount; i++) {
            Element element = root.getChild(i);

            Element nameElement = element.getChildByName("name");
            Element tileInfoElement = element.getChildByName("tile");
            Element gridPosElement = element.getChildByName("grid");
            Element worldPosElement = element.getChildByName("world_position");
            Element rotationElement = element.getChildByName("rotation");
            Element scaleElement = element.getChildByName("scale");
            Element textureElement = element.getChildByName("decoration");
            // Any of these children may be missing, in which case getChildByName yields null.
            // loadEntity tests each one for null except atributes, which hasSpecialFlags reads
            // directly.
            Element attributeCodesElement = element.getChildByName("atributes");

            UUID currentEntity = findTileEntity(cellGrid, entities, tileInfoElement, gridPosElement);
            loadEntity(currentEntity, entities, nameElement, tileInfoElement, gridPosElement, worldPosElement, rotationElement, scaleElement, textureElement, attributeCodesElement);

            onEmptyTile(currentEntity, entities);
        }

        return cellGrid;
    }

    /**
     * Parses the whole file again, separately from loadMap, just to read the root's solution
     * attribute.
     */
    public String loadSolution(String mapFilePath) throws IOException {
        XmlReader reader = new XmlReader();
        Element root = reader.parse(Gdx.files.internal(mapFilePath));

        String solution = "";
        try {
            // Element.getAttribute without a default throws when the attribute is absent. The
            // catch logs the error through Gdx.app.error and returns the initial value instead.
            solution = root.getAttribute("solution");
        } catch (Exception e) {
            Gdx.app.error("MapLoader", "Can't get solution from map: " + mapFilePath, e);
        }
        return solution;
    }

    /**
     * Needs at least three characters. Example: "1t^" makes a static tile passable and adds a
     * north gesture hint; "dxw" adds a SensorBody, a PressurePlate and a WindComponent.
     */
    protected void applyAttributeCodes(Element attributeCodesElement, UUID entity, EntityManager entities, boolean isStaticTile) {
        // Each of the three characters selects components to add to the entity
        String codes = attributeCodesElement.getText();
        char code1 = codes.charAt(0);
        char code2 = codes.charAt(1);
        char code3 = codes.charAt(2);

        // '0' and '1' need the UuidSet that loadEntity adds only to static tiles. On any other
        // tile they throw IllegalArgumentException naming the entity's world position.
        switch (code1) {
            case '0':
                if (!isStaticTile) {
                    Vector3Snapshot vector3Snapshot = entities.getComponent(entity, Vector3Snapshot.class);
                    throw new IllegalArgumentException("Element is not a tile but has tile atribute:0 at pos: " + vector3Snapshot);
                }
                entities.getComponent(entity, UuidSet.class).setPassable(false);
                break;
            case '1':
                if (!isStaticTile) {
                    Vector3Snapshot vector3Snapshot = entities.getComponent(entity, Vector3Snapshot.class);
                    throw new IllegalArgumentException("Element is not a tile but has tile atribute: 1 at pos: " + vector3Snapshot);
                }
                entities.getComponent(entity, UuidSet.class).setPassable(true);
                break;
            case 'd':
                SensorBody body = new SensorBody();
                entities.setComponent(entity, body);
                break;
            default:
                break;
        }

        // With 't', the third character selects at most one hint type; a third character outside
        // the listed ones adds no hint.
        switch (code2) {
            case 't':
                if (code3 == '^') {
                    entities.setComponent(entity, new HintComponent(HintType.showGestureNorth));
                }
                if (code3 == '>') {
                    entities.setComponent(entity, new HintComponent(HintType.showGestureEast));
                }
                if (code3 == 'v') {
                    entities.setComponent(entity, new HintComponent(HintType.showGestureSouth));
                }
                if (code3 == '<') {
                    entities.setComponent(entity, new HintComponent(HintType.showGestureWest));
                }
                if (code3 == 'u') {
                    entities.setComponent(entity, new HintComponent(HintType.showUndoHint));
                }
                if (code3 == 'x') {
                    entities.setComponent(entity, new HintComponent(HintType.showBoxHint));
                }
                if (code3 == 'z') {
                    entities.setComponent(entity, new HintComponent(HintType.showZoomHint));
                }
                if (code3 == 't') {
                    entities.setComponent(entity, new HintComponent(HintType.showTapHint));
                }
                if (code3 == 'b') {
                    entities.setComponent(entity, new HintComponent(HintType.showBoxMoveHint));
                }
                break;
            // 'x' adds a pressure plate whatever the third character is.
            case 'x':
                PressurePlate plate = new PressurePlate();
                entities.setComponent(entity, plate);
                break;
            default:
                break;
        }

        // Checked independently of the second character. 'w' is not a hint character, so a "t"
        // tile ending in 'w' gets a wind component and no hint.
        switch (code3) {
            case 'w':
                WindComponent wind = new WindComponent();
                entities.setComponent(entity, wind);
                break;
            default:
                break;
        }
    }
}
