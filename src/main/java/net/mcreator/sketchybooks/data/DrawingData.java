package net.mcreator.sketchybooks.data;

import net.minecraft.nbt.CompoundTag;

/**
 * Représente les données d'un dessin sur une grille 16x16 pixels.
 * Chaque pixel utilise un index de couleur de la ColorPalette, ou CUSTOM_COLOR_INDEX
 * pour une couleur personnalisée.
 */
public class DrawingData {
    
    public static final int GRID_SIZE = 16;
    private static final int TOTAL_PIXELS = GRID_SIZE * GRID_SIZE; // 256
    private static final String NBT_PIXELS_KEY = "pixels";
    private static final String NBT_CUSTOM_COLOR_KEY = "CustomColor";
    private static final String NBT_CUSTOM_PIXEL_COLORS_KEY = "CustomPixelColors";
    
    /**
     * 255 lies outside the palette range. Stored in a byte it becomes -1, and getPixel's 0xFF mask
     * reads it back as 255.
     */
    public static final int CUSTOM_COLOR_INDEX = 255;
    
    /**
     * Tableau des pixels stockés comme index de couleur de la palette.
     * Chaque élément représente un pixel avec un index de ColorPalette.
     * L'index 0 représente la couleur BLANC.
     * Special value 255 indicates a custom color pixel.
     */
    private final byte[] pixels;
    
    /**
     * Array storing custom RGB colors for individual pixels.
     * Index corresponds to pixel position (y * 16 + x).
     * Values are RGB colors (0xRRGGBB) when the pixel uses CUSTOM_COLOR_INDEX.
     * Only used when pixels[i] == CUSTOM_COLOR_INDEX.
     */
    private int[] customPixelColors = new int[TOTAL_PIXELS];
    
    /**
     * Stores the current custom color (RGB value without alpha).
     * Used when drawing with the custom color tool.
     * Default is 0x000000 (black).
     */
    private int currentCustomColor = 0x000000;
    
    /**
     * Constructeur par défaut crée un dessin vide avec tous les pixels à 0 (blanc).
     */
    public DrawingData() {
        // All pixels start at 0, which is WHITE in the palette. Custom colours start at 0x000000.
        this.pixels = new byte[TOTAL_PIXELS];
        // Tous les pixels sont initialisés à 0 (BLANC) par défaut
    }
    
    /**
     * Constructeur privé pour créer un dessin à partir d'un tableau de pixels existant.
     * 
     * @param pixels tableau de 256 éléments représentant les pixels
     */
    private DrawingData(byte[] pixels) {
        if (pixels.length != TOTAL_PIXELS) {
            throw new IllegalArgumentException("Le tableau de pixels doit contenir exactement " + TOTAL_PIXELS + " éléments");
        }
        // The array is cloned, so the caller's array and this drawing never share storage. copy
        // relies on this.
        this.pixels = pixels.clone();
    }
    
    /**
     * Définit la couleur d'un pixel aux coordonnées spécifiées.
     * 
     * @param x coordonnée X (0-15)
     * @param y coordonnée Y (0-15)
     * @param colorIndex index de couleur de la ColorPalette, ou CUSTOM_COLOR_INDEX
     * @throws IndexOutOfBoundsException si les coordonnées sont hors limites
     * @throws IllegalArgumentException si l'index de couleur est invalide
     */
    public void setPixel(int x, int y, int colorIndex) {
        validateCoordinates(x, y);
        validateColorIndex(colorIndex);
        
        // The narrowing cast stores 255 as -1, and getPixel masks it back to 255.
        pixels[getPixelIndex(x, y)] = (byte) colorIndex;
    }
    
    /**
     * Obtient la couleur d'un pixel aux coordonnées spécifiées.
     * 
     * @param x coordonnée X (0-15)
     * @param y coordonnée Y (0-15)
     * @return index de couleur de la ColorPalette, ou CUSTOM_COLOR_INDEX
     * @throws IndexOutOfBoundsException si les coordonnées sont hors limites
     */
    public int getPixel(int x, int y) {
        validateCoordinates(x, y);
        
        return pixels[getPixelIndex(x, y)] & 0xFF; // Conversion signée vers non signée
    }
    
    /**
     * Efface tous les pixels en les définissant avec la couleur de fond (index 0).
     */
    public void clear() {
        // Only pixel indices are reset. customPixelColors and currentCustomColor keep their
        // values, which are read again only where a pixel is set to CUSTOM_COLOR_INDEX.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0;
        }
    }
    
    /**
     * Remplit tous les pixels avec la couleur spécifiée.
     * 
     * @param colorIndex index de couleur de la ColorPalette, ou CUSTOM_COLOR_INDEX
     * @throws IllegalArgumentException si l'index de couleur est invalide
     */
    public void fill(int colorIndex) {
        validateColorIndex(colorIndex);
        
        // fill(CUSTOM_COLOR_INDEX) marks every pixel as custom, and each one then shows whatever
        // customPixelColors already holds.
        byte colorByte = (byte) colorIndex;
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = colorByte;
        }
    }
    
    /**
     * Convertit les données de dessin en CompoundTag NBT pour le stockage.
     * 
     * @return CompoundTag contenant les données de dessin
     */
    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putByteArray(NBT_PIXELS_KEY, pixels);
        // The full 256-entry custom colour array is written even when no pixel is custom.
        tag.putIntArray(NBT_CUSTOM_PIXEL_COLORS_KEY, customPixelColors);
        // A zero colour is left out. fromNBT defaults to 0 when the key is missing, so the round
        // trip gives the same value.
        if (currentCustomColor != 0) {
            tag.putInt(NBT_CUSTOM_COLOR_KEY, currentCustomColor);
        }
        return tag;
    }
    
    /**
     * Crée une instance de DrawingData à partir d'un CompoundTag NBT.
     * Retourne un dessin vide si le tag est absent ou invalide.
     * 
     * @param tag CompoundTag contenant les données de dessin
     * @return nouvelle instance de DrawingData
     */
    public static DrawingData fromNBT(CompoundTag tag) {
        if (tag == null || !tag.contains(NBT_PIXELS_KEY)) {
            // Retourne un dessin vide si aucune donnée n'existe
            return new DrawingData();
        }
        
        byte[] pixelData = tag.getByteArray(NBT_PIXELS_KEY).orElse(new byte[0]);
        
        // A wrong length or a bad index yields a blank drawing rather than an exception, so
        // loading never throws on stored data.
        if (pixelData.length != TOTAL_PIXELS) {
            // Retourne un dessin vide si les données sont corrompues
            return new DrawingData();
        }
        
        // Valide que toutes les valeurs de pixels sont dans la plage valide
        for (byte pixelValue : pixelData) {
            int colorIndex = pixelValue & 0xFF;
            // A single out-of-range index discards the whole drawing, not just that pixel.
            if (colorIndex != CUSTOM_COLOR_INDEX && (colorIndex < 0 || colorIndex >= ColorPalette.values().length)) {
                // Retourne un dessin vide si des valeurs invalides sont trouvées
                return new DrawingData();
            }
        }
        
        DrawingData data = new DrawingData(pixelData);
        
        if (tag.contains(NBT_CUSTOM_PIXEL_COLORS_KEY)) {
            int[] loadedColors = tag.getIntArray(NBT_CUSTOM_PIXEL_COLORS_KEY).orElse(new int[0]);
            // A custom colour array of the wrong length is ignored, leaving every custom colour at
            // 0 while the pixels still load.
            if (loadedColors.length == TOTAL_PIXELS) {
                System.arraycopy(loadedColors, 0, data.customPixelColors, 0, TOTAL_PIXELS);
            }
        }
        
        if (tag.contains(NBT_CUSTOM_COLOR_KEY)) {
            data.currentCustomColor = tag.getInt(NBT_CUSTOM_COLOR_KEY).orElse(0);
        }
        
        return data;
    }
    
    /**
     * Calcule l'index linéaire du pixel dans le tableau à partir des coordonnées 2D.
     * 
     * @param x coordonnée X (0-15)
     * @param y coordonnée Y (0-15)
     * @return index linéaire (0-255)
     */
    private int getPixelIndex(int x, int y) {
        // The grid is row-major: (3, 2) maps to 2 * 16 + 3 = 35.
        return y * GRID_SIZE + x;
    }
    
    /**
     * Valide que les coordonnées sont dans les limites de la grille.
     * 
     * @param x coordonnée X
     * @param y coordonnée Y
     * @throws IndexOutOfBoundsException si les coordonnées sont hors limites
     */
    private void validateCoordinates(int x, int y) {
        if (x < 0 || x >= GRID_SIZE || y < 0 || y >= GRID_SIZE) {
            throw new IndexOutOfBoundsException(
                String.format("Coordonnées hors limites: (%d, %d). Doit être entre (0, 0) et (%d, %d)", 
                    x, y, GRID_SIZE - 1, GRID_SIZE - 1)
            );
        }
    }
    
    /**
     * Valide que l'index de couleur est dans les limites de la palette.
     * 
     * @param colorIndex index de couleur
     * @throws IllegalArgumentException si l'index de couleur est invalide
     */
    private void validateColorIndex(int colorIndex) {
        if (colorIndex != CUSTOM_COLOR_INDEX && (colorIndex < 0 || colorIndex >= ColorPalette.values().length)) {
            throw new IllegalArgumentException(
                "Index de couleur invalide: " + colorIndex + ". Doit être entre 0 et " + (ColorPalette.values().length - 1) + " ou 255 pour une couleur personnalisée"
            );
        }
    }
    
    /**
     * Crée une copie profonde de cet objet DrawingData.
     * 
     * @return nouvelle instance de DrawingData avec les mêmes données
     */
    public DrawingData copy() {
        // The private constructor clones pixels, and the custom colours are copied into the copy's
        // own array, so the two drawings share no array.
        DrawingData copy = new DrawingData(this.pixels);
        System.arraycopy(this.customPixelColors, 0, copy.customPixelColors, 0, TOTAL_PIXELS);
        copy.currentCustomColor = this.currentCustomColor;
        return copy;
    }
    
    /**
     * Vérifie si le dessin est complètement vide (tous les pixels à 0 - blanc).
     * 
     * @return true si tous les pixels sont à 0 (blanc), false sinon
     */
    public boolean isEmpty() {
        // Only pixel indices are checked. Stored custom colours and currentCustomColor never make
        // a drawing non-empty.
        for (byte pixelValue : pixels) {
            if (pixelValue != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Obtient la couleur ColorPalette d'un pixel aux coordonnées spécifiées.
     * 
     * @param x coordonnée X (0-15)
     * @param y coordonnée Y (0-15)
     * @return ColorPalette correspondant au pixel
     * @throws IndexOutOfBoundsException si les coordonnées sont hors limites
     */
    public ColorPalette getColor(int x, int y) {
        // For a custom pixel this is 255, which fromIndex rejects with IllegalArgumentException.
        int colorIndex = getPixel(x, y);
        return ColorPalette.fromIndex(colorIndex);
    }

    /**
     * Définit la couleur d'un pixel en utilisant une couleur de ColorPalette.
     * 
     * @param x coordonnée X (0-15)
     * @param y coordonnée Y (0-15)
     * @param color couleur de la palette à appliquer
     * @throws IndexOutOfBoundsException si les coordonnées sont hors limites
     */
    public void setColor(int x, int y, ColorPalette color) {
        setPixel(x, y, color.getIndex());
    }
    
    /**
     * Sets the current custom color for this drawing.
     * 
     * @param rgb RGB color value (0xRRGGBB, alpha ignored)
     */
    public void setCurrentCustomColor(int rgb) {
        this.currentCustomColor = rgb & 0x00FFFFFF;
    }
    
    /**
     * Gets the current custom color for this drawing.
     * 
     * @return RGB color value (0xRRGGBB)
     */
    public int getCurrentCustomColor() {
        return currentCustomColor;
    }
    
    /**
     * Sets a pixel to use a custom color with a specific RGB value.
     * This marks the pixel as a custom color pixel and stores the color.
     * Out-of-bounds coordinates are ignored.
     * 
     * @param x coordonnée X (0-15)
     * @param y coordonnée Y (0-15)
     * @param rgb RGB color value (0xRRGGBB, alpha ignored)
     */
    public void setPixelCustomColor(int x, int y, int rgb) {
        // Unlike setPixel, out-of-bounds coordinates return silently. The check comes before any
        // write, so nothing changes.
        if (x < 0 || x >= GRID_SIZE || y < 0 || y >= GRID_SIZE) {
            return;
        }
        
        int index = y * GRID_SIZE + x;
        // The colour is stored before the pixel is marked custom, so the marker never refers to an
        // old value.
        customPixelColors[index] = rgb & 0x00FFFFFF;
        
        setPixel(x, y, CUSTOM_COLOR_INDEX);
    }
    
    /**
     * Gets the RGB color value for a pixel.
     * If the pixel uses CUSTOM_COLOR_INDEX, returns the custom color.
     * Otherwise, returns the palette color RGB value.
     * 
     * @param x coordonnée X (0-15)
     * @param y coordonnée Y (0-15)
     * @return RGB color value (0xRRGGBB, without alpha)
     */
    public int getPixelRgb(int x, int y) {
        // Out-of-bounds coordinates give white instead of throwing. The check also keeps getPixel
        // below from throwing.
        if (x < 0 || x >= GRID_SIZE || y < 0 || y >= GRID_SIZE) {
            return 0xFFFFFF; // Default to white for out of bounds
        }
        
        int index = y * GRID_SIZE + x;
        int colorIndex = getPixel(x, y);
        
        if (colorIndex == CUSTOM_COLOR_INDEX) {
            return customPixelColors[index];
        } else if (colorIndex >= 0 && colorIndex < ColorPalette.values().length) {
            return ColorPalette.values()[colorIndex].getRgbValue();
        }
        
        return 0xFFFFFF; // Default to white for invalid index
    }
    
    /**
     * Checks whether a current custom color is set (non-zero).
     * 
     * @return true if the current custom color is not 0x000000, false otherwise
     */
    public boolean hasCustomColor() {
        // A current colour of black reads as no colour here. This matches toNBT, which omits a
        // zero value.
        return currentCustomColor != 0x000000;
    }
}
