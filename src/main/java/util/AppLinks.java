/*
 * Pairs each related app's package name with its store listing address. Each link is built at
 * class initialisation by appending the package constant beside it to one shared prefix, so
 * renaming a package also changes its link.
 */
package util;

/**
 * The related apps: each package, and its store page.
 */
public final class AppLinks {
    /**
     * Ends with the id query parameter, so appending a package name gives a complete listing
     * address.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    public static final String CALCULATOR_PACKAGE = "com.telbetia.indi.calculadora";
    public static final String CALCULATOR_LINK = STORE + CALCULATOR_PACKAGE;
    public static final String CONTADOR_PACKAGE = "com.telbetia.indi.contador";
    public static final String CONTADOR_LINK = STORE + CONTADOR_PACKAGE;
    public static final String LISTA_PACKAGE = "com.telbetia.indi.lista";
    public static final String LISTA_LINK = STORE + LISTA_PACKAGE;
    public static final String LISTA_FLEX_PACKAGE = "com.telbetia.indi.listaflex";
    public static final String LISTA_FLEX_LINK = STORE + LISTA_FLEX_PACKAGE;
    public static final String CONCURSOS_PACKAGE = "com.telbetia.indi.concursos";
    public static final String CONCURSOS_LINK = STORE + CONCURSOS_PACKAGE;
    public static final String RESCISAO_PACKAGE = "com.telbetia.indi.rescisao";
    public static final String RESCISAO_LINK = STORE + RESCISAO_PACKAGE;
    public static final String TRABALHISTA_PACKAGE = "com.telbetia.indi.trabalhista";
    public static final String TRABALHISTA_LINK = STORE + TRABALHISTA_PACKAGE;

    private AppLinks() {
    }
}
