package net.mcreator.sketchybooks.data;

/**
 * Palette de couleurs pour les dessins : les 16 couleurs standard Minecraft
 * suivies de couleurs étendues inspirées des matériaux.
 */
public enum ColorPalette {
    // Couleurs standard Minecraft
    WHITE(0xFFFFFF, "color.sketchy_books.white"),        // 0xFFFFFF
    /**
     * A constant's ordinal is the index stored in each pixel byte, so WHITE is 0 and this is 1.
     * Reordering or inserting constants changes the colours of every saved drawing.
     */
    LIGHT_GRAY(0xAAAAAA, "color.sketchy_books.light_gray"), // 0xAAAAAA
    GRAY(0x555555, "color.sketchy_books.gray"),          // 0x555555
    BLACK(0x000000, "color.sketchy_books.black"),        // 0x000000
    RED(0xFF5555, "color.sketchy_books.red"),           // 0xFF5555
    ORANGE(0xFFAA00, "color.sketchy_books.orange"),         // 0xFFAA00
    YELLOW(0xFFFF55, "color.sketchy_books.yellow"),       // 0xFFFF55
    LIME(0x55FF55, "color.sketchy_books.lime"),          // 0x55FF55
    GREEN(0x00AA00, "color.sketchy_books.green"),         // 0x00AA00
    CYAN(0x00AAAA, "color.sketchy_books.cyan"),          // 0x00AAAA
    LIGHT_BLUE(0x5555FF, "color.sketchy_books.light_blue"),    // 0x5555FF
    BLUE(0x0000AA, "color.sketchy_books.blue"),          // 0x0000AA
    PURPLE(0xAA00AA, "color.sketchy_books.purple"),        // 0xAA00AA
    MAGENTA(0xFF55FF, "color.sketchy_books.magenta"),      // 0xFF55FF
    PINK(0xFFAAFF, "color.sketchy_books.pink"),          // 0xFFAAFF
    BROWN(0xAA5500, "color.sketchy_books.brown"),          // 0xAA5500
    
    // Couleurs étendues pour les outils et armures Minecraft
    DIAMOND(0x5FCDE4, "gui.sketchy_books.color.diamond"),        // Bleu ciel diamant
    AMETHYST(0x9B59D0, "gui.sketchy_books.color.amethyst"),       // Violet améthyste
    EMERALD(0x50C878, "gui.sketchy_books.color.emerald"),        // Vert émeraude
    NETHERITE(0x443A3B, "gui.sketchy_books.color.netherite"),       // Noir netherite
    COPPER(0xB87333, "gui.sketchy_books.color.copper"),          // Orange cuivre
    GOLD(0xFFD700, "gui.sketchy_books.color.gold"),            // Jaune or
    REDSTONE(0xFF0000, "gui.sketchy_books.color.redstone"),       // Rouge redstone
    /**
     * The palette must stay below 255 entries. Indices are stored in one byte, and DrawingData
     * reserves 255 for custom-colour pixels.
     */
    LAPIS(0x1E3A8A, "gui.sketchy_books.color.lapis");            // Bleu lapis lazuli
    
    private final int rgbValue;
    private final String translationKey;
    
    /**
     * Constructeur de la palette de couleurs.
     * 
     * @param rgbValue valeur RGB sur 24 bits (sans canal alpha)
     * @param translationKey clé de traduction pour affichage localisé
     */
    ColorPalette(int rgbValue, String translationKey) {
        this.rgbValue = rgbValue;
        this.translationKey = translationKey;
    }
    
    /**
     * Retourne la valeur RGB de la couleur.
     * 
     * @return valeur RGB sur 24 bits (sans canal alpha)
     */
    public int getRgbValue() {
        return rgbValue;
    }
    
    /**
     * Retourne la clé de traduction pour l'affichage localisé.
     * 
     * @return clé de traduction
     */
    public String getTranslationKey() {
        return translationKey;
    }
    
    /**
     * Extrait la composante rouge de la couleur.
     * 
     * @return valeur de la composante rouge (0-255)
     */
    public int getRed() {
        // 0xFFAA00 gives red 255, green 170 and blue 0.
        return (rgbValue >> 16) & 0xFF;
    }
    
    /**
     * Extrait la composante verte de la couleur.
     * 
     * @return valeur de la composante verte (0-255)
     */
    public int getGreen() {
        return (rgbValue >> 8) & 0xFF;
    }
    
    /**
     * Extrait la composante bleue de la couleur.
     * 
     * @return valeur de la composante bleue (0-255)
     */
    public int getBlue() {
        return rgbValue & 0xFF;
    }
    
    /**
     * Obtient une couleur à partir de son index dans la palette.
     * 
     * @param index index de la couleur dans la palette
     * @return couleur correspondante
     * @throws IllegalArgumentException si l'index est invalide
     */
    public static ColorPalette fromIndex(int index) {
        // With the 24 constants, valid indices are 0 to 23. DrawingData's custom marker 255 falls
        // outside this range and throws here.
        if (index < 0 || index >= values().length) {
            throw new IllegalArgumentException(
                "Index de couleur invalide: " + index + ". Doit être entre 0 et " + (values().length - 1)
            );
        }
        return values()[index];
    }
    
    /**
     * Obtient l'index de cette couleur dans la palette.
     * 
     * @return index de la couleur dans la palette
     */
    public int getIndex() {
        return this.ordinal();
    }
    
    /**
     * Retourne la valeur RGB avec canal alpha complet pour utilisation avec GuiGraphics.
     * 
     * @return valeur RGB avec alpha 255 (format 0xAARRGGBB)
     */
    public int getMinecraftColor() {
        return 0xFF000000 | rgbValue;
    }
    
    /**
     * Obtient la couleur la plus proche de la palette pour une valeur RGB donnée.
     * 
     * @param rgb valeur RGB cible
     * @return couleur la plus proche dans la palette
     */
    public static ColorPalette fromRgb(int rgb) {
        // Extraire les composantes RGB (ignorer alpha si présent)
        rgb = rgb & 0xFFFFFF;
        
        // Chercher correspondance exacte
        for (ColorPalette color : values()) {
            // Alpha was masked off above, so 0xFF5555 and 0x80FF5555 both match RED exactly.
            if (color.rgbValue == rgb) {
                return color;
            }
        }
        
        // Trouver la couleur la plus proche
        ColorPalette closest = WHITE;
        int minDistance = Integer.MAX_VALUE;
        
        int targetR = (rgb >> 16) & 0xFF;
        int targetG = (rgb >> 8) & 0xFF;
        int targetB = rgb & 0xFF;
        
        for (ColorPalette color : values()) {
            int dr = color.getRed() - targetR;
            int dg = color.getGreen() - targetG;
            int db = color.getBlue() - targetB;
            
            // Distance euclidienne (au carré) dans l'espace RGB
            int distance = dr * dr + dg * dg + db * db;
            
            // The strict comparison keeps the earliest constant on a tie. The largest distance, 3
            // × 255² = 195075, fits easily in an int. Example: 0x808080 is 42 per channel from
            // LIGHT_GRAY (5292) and 43 from GRAY (5547), so LIGHT_GRAY wins.
            if (distance < minDistance) {
                minDistance = distance;
                closest = color;
            }
        }
        
        return closest;
    }
}
