package net.mcreator.sketchybooks.data;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

/**
 * Gestionnaire de stockage des dessins dans les NBT des livres illustrés.
 * Permet de sauvegarder, charger et supprimer des dessins pour des pages spécifiques
 * directement dans l'ItemStack du livre via le composant CustomData.
 */
public class BookDrawingStorage {
    
    /**
     * Clé principale pour le namespace SketchyBooks dans les NBT
     */
    private static final String NBT_ROOT_KEY = "SketchyBooks";
    
    /**
     * Clé pour les données de dessins dans le namespace SketchyBooks
     */
    private static final String NBT_DRAWINGS_KEY = "drawings";
    
    /**
     * Préfixe pour les clés de page numérotées
     */
    private static final String PAGE_KEY_PREFIX = "page_";
    
    /**
     * Sauvegarde les données de dessin pour une page spécifique dans l'ItemStack du livre.
     * Les données sont stockées dans le composant CustomData sous la structure:
     * SketchyBooks.drawings.page_N où N est le numéro de page.
     *
     * @param bookStack l'ItemStack du livre illustré (WRITABLE_BOOK ou WRITTEN_BOOK)
     * @param pageNumber numéro de page (0-indexé)
     * @param data données de dessin à sauvegarder
     * @throws IllegalArgumentException si bookStack est null, vide, n'est pas un livre valide, ou si pageNumber est négatif
     * @throws IllegalArgumentException si data est null
     */
    public static void saveDrawing(ItemStack bookStack, int pageNumber, DrawingData data) {
        // Validation des arguments
        validateBook(bookStack);
        // Only negative numbers are rejected. There is no upper bound, so any non-negative page
        // number gets its own page_N key, even past the book's page count.
        validatePageNumber(pageNumber);
        if (data == null) {
            throw new IllegalArgumentException("Les données de dessin ne peuvent pas être null");
        }
        
        // Récupère le CompoundTag existant ou crée un nouveau
        CustomData customData = bookStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // copyTag works on a copy, so nothing below reaches the stack until the final set call.
        CompoundTag rootTag = customData.copyTag();
        
        // Récupère ou crée le namespace SketchyBooks
        CompoundTag sketchyBooksTag = rootTag.getCompound(NBT_ROOT_KEY).orElse(new CompoundTag());
        // The namespace tag is attached before its children are filled. CompoundTag holds child
        // references, so later puts into sketchyBooksTag and drawingsTag show up in rootTag.
        if (!rootTag.contains(NBT_ROOT_KEY)) {
            rootTag.put(NBT_ROOT_KEY, sketchyBooksTag);
        }
        
        // Récupère ou crée la structure de stockage des dessins
        CompoundTag drawingsTag = sketchyBooksTag.getCompound(NBT_DRAWINGS_KEY).orElse(new CompoundTag());
        if (!sketchyBooksTag.contains(NBT_DRAWINGS_KEY)) {
            sketchyBooksTag.put(NBT_DRAWINGS_KEY, drawingsTag);
        }
        
        // Stocke les données de dessin pour la page spécifique
        String pageKey = getPageKey(pageNumber);
        // Saving to a page that already has a drawing replaces it whole. Nothing from the old tag
        // is merged.
        CompoundTag pageTag = data.toNBT();
        drawingsTag.put(pageKey, pageTag);
        
        // Retourne le CompoundTag mis à jour dans l'ItemStack
        bookStack.set(DataComponents.CUSTOM_DATA, CustomData.of(rootTag));
    }
    
    /**
     * Charge les données de dessin pour une page spécifique depuis l'ItemStack du livre.
     *
     * @param bookStack l'ItemStack du livre illustré (WRITABLE_BOOK ou WRITTEN_BOOK)
     * @param pageNumber numéro de page (0-indexé)
     * @return données de dessin, ou null si aucun dessin n'existe pour cette page
     * @throws IllegalArgumentException si bookStack est null, vide, n'est pas un livre valide, ou si pageNumber est négatif
     */
    @Nullable
    public static DrawingData loadDrawing(ItemStack bookStack, int pageNumber) {
        // Validation des arguments
        validateBook(bookStack);
        validatePageNumber(pageNumber);
        
        // Récupère le CompoundTag depuis l'ItemStack
        CustomData customData = bookStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag rootTag = customData.copyTag();
        
        // Vérifie si le namespace SketchyBooks existe
        if (rootTag == null || !rootTag.contains(NBT_ROOT_KEY)) {
            return null;
        }
        
        CompoundTag sketchyBooksTag = rootTag.getCompound(NBT_ROOT_KEY).orElse(new CompoundTag());
        
        // Vérifie si la structure de dessins existe
        if (!sketchyBooksTag.contains(NBT_DRAWINGS_KEY)) {
            return null;
        }
        
        CompoundTag drawingsTag = sketchyBooksTag.getCompound(NBT_DRAWINGS_KEY).orElse(new CompoundTag());
        
        // Vérifie si la page a un dessin
        String pageKey = getPageKey(pageNumber);
        if (!drawingsTag.contains(pageKey)) {
            return null;
        }
        
        // Charge les données de dessin depuis le NBT
        CompoundTag pageTag = drawingsTag.getCompound(pageKey).orElse(new CompoundTag());
        // fromNBT also turns a malformed page into a blank drawing, so a non-null result does not
        // mean the stored pixels were valid.
        return DrawingData.fromNBT(pageTag);
    }
    
    /**
     * Vérifie si une page spécifique contient un dessin.
     *
     * @param bookStack l'ItemStack du livre illustré (WRITABLE_BOOK ou WRITTEN_BOOK)
     * @param pageNumber numéro de page (0-indexé)
     * @return true si la page contient un dessin, false sinon
     * @throws IllegalArgumentException si bookStack est null, vide, n'est pas un livre valide, ou si pageNumber est négatif
     */
    public static boolean hasDrawing(ItemStack bookStack, int pageNumber) {
        // Validation des arguments
        validateBook(bookStack);
        validatePageNumber(pageNumber);
        
        // Récupère le CompoundTag depuis l'ItemStack
        CustomData customData = bookStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag rootTag = customData.copyTag();
        
        // Vérifie si le namespace SketchyBooks existe
        if (rootTag == null || !rootTag.contains(NBT_ROOT_KEY)) {
            return false;
        }
        
        CompoundTag sketchyBooksTag = rootTag.getCompound(NBT_ROOT_KEY).orElse(new CompoundTag());
        
        // Vérifie si la structure de dessins existe
        if (!sketchyBooksTag.contains(NBT_DRAWINGS_KEY)) {
            return false;
        }
        
        CompoundTag drawingsTag = sketchyBooksTag.getCompound(NBT_DRAWINGS_KEY).orElse(new CompoundTag());
        
        // Vérifie si la page a un dessin
        String pageKey = getPageKey(pageNumber);
        // Presence of the key is the whole test, so a page holding a blank or malformed drawing
        // still counts.
        return drawingsTag.contains(pageKey);
    }
    
    /**
     * Supprime les données de dessin pour une page spécifique.
     * Si cela laisse la structure drawings vide, elle est supprimée, ainsi que
     * le namespace SketchyBooks s'il devient vide à son tour.
     *
     * @param bookStack l'ItemStack du livre illustré (WRITABLE_BOOK ou WRITTEN_BOOK)
     * @param pageNumber numéro de page (0-indexé)
     * @throws IllegalArgumentException si bookStack est null, vide, n'est pas un livre valide, ou si pageNumber est négatif
     */
    public static void removeDrawing(ItemStack bookStack, int pageNumber) {
        // Validation des arguments
        validateBook(bookStack);
        validatePageNumber(pageNumber);
        
        // Récupère le CompoundTag depuis l'ItemStack
        CustomData customData = bookStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag rootTag = customData.copyTag();
        
        // Vérifie si le namespace SketchyBooks existe
        if (rootTag == null || !rootTag.contains(NBT_ROOT_KEY)) {
            return; // Rien à supprimer
        }
        
        CompoundTag sketchyBooksTag = rootTag.getCompound(NBT_ROOT_KEY).orElse(new CompoundTag());
        
        // Vérifie si la structure de dessins existe
        if (!sketchyBooksTag.contains(NBT_DRAWINGS_KEY)) {
            return; // Rien à supprimer
        }
        
        CompoundTag drawingsTag = sketchyBooksTag.getCompound(NBT_DRAWINGS_KEY).orElse(new CompoundTag());
        
        // Supprime les données de dessin pour la page spécifique
        String pageKey = getPageKey(pageNumber);
        // Removing a page that has no drawing changes nothing in the tag, but the pruning below
        // still runs and the stack is rewritten.
        drawingsTag.remove(pageKey);
        
        // Si drawings tag est vide, supprime aussi la structure drawings
        if (drawingsTag.isEmpty()) {
            // Pruning runs innermost first. An emptied drawings tag can then leave the namespace
            // empty, and the namespace is removed in turn.
            sketchyBooksTag.remove(NBT_DRAWINGS_KEY);
        }
        
        // Si sketchyBooks tag est vide, supprime aussi le namespace
        if (sketchyBooksTag.isEmpty()) {
            // Other keys in the stack's custom data are kept; only the namespace is dropped.
            rootTag.remove(NBT_ROOT_KEY);
        }
        
        // Retourne le CompoundTag mis à jour dans l'ItemStack
        bookStack.set(DataComponents.CUSTOM_DATA, CustomData.of(rootTag));
    }
    
    /**
     * Compte le nombre de pages contenant des dessins.
     *
     * @param bookStack l'ItemStack du livre illustré (WRITABLE_BOOK ou WRITTEN_BOOK)
     * @return nombre de pages avec dessins
     * @throws IllegalArgumentException si bookStack est null, vide ou n'est pas un livre valide
     */
    public static int getDrawingCount(ItemStack bookStack) {
        // Validation des arguments
        validateBook(bookStack);
        
        // Récupère le CompoundTag depuis l'ItemStack
        CustomData customData = bookStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag rootTag = customData.copyTag();
        
        // Vérifie si le namespace SketchyBooks existe
        if (rootTag == null || !rootTag.contains(NBT_ROOT_KEY)) {
            return 0;
        }
        
        CompoundTag sketchyBooksTag = rootTag.getCompound(NBT_ROOT_KEY).orElse(new CompoundTag());
        
        // Vérifie si la structure de dessins existe
        if (!sketchyBooksTag.contains(NBT_DRAWINGS_KEY)) {
            return 0;
        }
        
        // The count covers every key under drawings, whatever its name. getDrawingPages, by
        // contrast, keeps only keys whose suffix parses as a number.
        CompoundTag drawingsTag = sketchyBooksTag.getCompound(NBT_DRAWINGS_KEY).orElse(new CompoundTag());
        
        // Compte le nombre de clés (pages) dans la structure drawings
        return drawingsTag.size();
    }
    
    /**
     * Obtient la liste des numéros de pages qui contiennent des dessins.
     *
     * @param bookStack l'ItemStack du livre illustré (WRITABLE_BOOK ou WRITTEN_BOOK)
     * @return tableau des numéros de pages avec dessins, trié par ordre croissant
     * @throws IllegalArgumentException si bookStack est null, vide ou n'est pas un livre valide
     */
    public static int[] getDrawingPages(ItemStack bookStack) {
        // Validation des arguments
        validateBook(bookStack);
        
        // Récupère le CompoundTag depuis l'ItemStack
        CustomData customData = bookStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag rootTag = customData.copyTag();
        
        // Vérifie si le namespace SketchyBooks existe
        if (rootTag == null || !rootTag.contains(NBT_ROOT_KEY)) {
            return new int[0];
        }
        
        CompoundTag sketchyBooksTag = rootTag.getCompound(NBT_ROOT_KEY).orElse(new CompoundTag());
        
        // Vérifie si la structure de dessins existe
        if (!sketchyBooksTag.contains(NBT_DRAWINGS_KEY)) {
            return new int[0];
        }
        
        CompoundTag drawingsTag = sketchyBooksTag.getCompound(NBT_DRAWINGS_KEY).orElse(new CompoundTag());
        
        // Extrait les numéros de pages depuis les clés
        return drawingsTag.keySet().stream()
            .filter(key -> key.startsWith(PAGE_KEY_PREFIX))
            .mapToInt(key -> {
                try {
                    // Parses the text after "page_". "page_12" gives 12, while "page_x" or a bare
                    // "page_" fail and map to -1.
                    return Integer.parseInt(key.substring(PAGE_KEY_PREFIX.length()));
                } catch (NumberFormatException e) {
                    // -1 cannot clash with a real page, since saveDrawing rejects negative
                    // numbers. Sorting happens on ints, so page 2 comes before page 10.
                    return -1;
                }
            })
            .filter(pageNum -> pageNum >= 0)
            .sorted()
            .toArray();
    }
    
    /**
     * Supprime toutes les données de dessin du livre.
     *
     * @param bookStack l'ItemStack du livre illustré (WRITABLE_BOOK ou WRITTEN_BOOK)
     * @throws IllegalArgumentException si bookStack est null, vide ou n'est pas un livre valide
     */
    public static void clearAllDrawings(ItemStack bookStack) {
        // Validation des arguments
        validateBook(bookStack);
        
        // Récupère le CompoundTag depuis l'ItemStack
        CustomData customData = bookStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag rootTag = customData.copyTag();
        
        // Vérifie si le namespace SketchyBooks existe
        if (rootTag == null || !rootTag.contains(NBT_ROOT_KEY)) {
            // Only the SketchyBooks namespace is removed; any other custom data on the stack
            // stays.
            return; // Rien à supprimer
        }
        
        // Supprime complètement le namespace SketchyBooks
        rootTag.remove(NBT_ROOT_KEY);
        
        // Retourne le CompoundTag mis à jour dans l'ItemStack
        bookStack.set(DataComponents.CUSTOM_DATA, CustomData.of(rootTag));
    }
    
    /**
     * Copie tous les dessins d'un livre vers un autre livre.
     *
     * @param sourceBook l'ItemStack source (livre avec dessins)
     * @param destinationBook l'ItemStack destination (livre qui recevra les dessins)
     * @throws IllegalArgumentException si l'un des livres est null, vide, ou n'est pas un livre valide
     */
    public static void copyAllDrawings(ItemStack sourceBook, ItemStack destinationBook) {
        // Validation des arguments
        validateBook(sourceBook);
        validateBook(destinationBook);
        
        // Récupère le CompoundTag source
        CustomData sourceCustomData = sourceBook.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag sourceRootTag = sourceCustomData.copyTag();
        
        // Vérifie si le namespace SketchyBooks existe dans la source
        if (sourceRootTag == null || !sourceRootTag.contains(NBT_ROOT_KEY)) {
            // A source without drawings leaves the destination untouched, including any drawings
            // it already has.
            return; // Rien à copier
        }
        
        // Récupère la structure SketchyBooks source
        CompoundTag sourceSketchyBooksTag = sourceRootTag.getCompound(NBT_ROOT_KEY).orElse(new CompoundTag());
        
        // Copie la structure SketchyBooks vers la destination
        CustomData destinationCustomData = destinationBook.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // The destination's namespace is replaced outright, not merged page by page, so pages only
        // the destination had are lost. Other custom data keys survive. The source tag is
        // deep-copied when put, so the two stacks never share one tag.
        CompoundTag destinationRootTag = destinationCustomData.copyTag();
        
        // Remplace ou ajoute le namespace SketchyBooks
        destinationRootTag.put(NBT_ROOT_KEY, sourceSketchyBooksTag.copy());
        
        // Met à jour la destination
        destinationBook.set(DataComponents.CUSTOM_DATA, CustomData.of(destinationRootTag));
    }
    
    /**
     * Génère la clé NBT pour une page spécifique.
     *
     * @param pageNumber numéro de page
     * @return clé NBT au format "page_N"
     */
    private static String getPageKey(int pageNumber) {
        // Page 3 gives "page_3". There is no zero padding, so the string order of keys is not
        // numeric order.
        return PAGE_KEY_PREFIX + pageNumber;
    }
    
    /**
     * Valide qu'un ItemStack représente un livre valide (writable ou written).
     *
     * @param bookStack ItemStack à valider
     * @throws IllegalArgumentException si l'ItemStack est null, vide, ou n'est pas un livre valide
     */
    private static void validateBook(ItemStack bookStack) {
        if (bookStack == null || bookStack.isEmpty()) {
            throw new IllegalArgumentException("L'ItemStack du livre ne peut pas être null ou vide");
        }
        
        // Only writable and written books pass. Any other item throws, so every public method
        // fails before touching custom data.
        if (!isValidBookItem(bookStack)) {
            throw new IllegalArgumentException(
                "L'ItemStack doit être un livre inscriptible ou écrit (WRITABLE_BOOK ou WRITTEN_BOOK), " +
                "actuel: " + bookStack.getItem().toString()
            );
        }
    }
    
    /**
     * Vérifie si un ItemStack est un livre valide (WRITABLE_BOOK ou WRITTEN_BOOK).
     *
     * @param bookStack ItemStack à vérifier
     * @return true si c'est un livre valide, false sinon
     */
    private static boolean isValidBookItem(ItemStack bookStack) {
        return bookStack.is(Items.WRITABLE_BOOK) || bookStack.is(Items.WRITTEN_BOOK);
    }
    
    /**
     * Valide qu'un numéro de page est valide (non négatif).
     *
     * @param pageNumber numéro de page à valider
     * @throws IllegalArgumentException si le numéro de page est négatif
     */
    private static void validatePageNumber(int pageNumber) {
        if (pageNumber < 0) {
            throw new IllegalArgumentException(
                "Le numéro de page ne peut pas être négatif: " + pageNumber
            );
        }
    }
}
