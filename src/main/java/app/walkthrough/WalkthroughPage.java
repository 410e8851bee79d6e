package app.walkthrough;

import br.com.renvavex.Pelotas.bike.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Classe de enumração das páginas do walkthrough.
 */
public enum WalkthroughPage {

    /** Página 1 */
    WELCOME_VEHICLE_01(1, R.layout.walkthrough_page_vehicle_1),
    /** Página 2 */
    WELCOME_BIKE_02(2, R.layout.walkthrough_page_bike_2),
    /** Página 3 */
    WELCOME_HAND_03(3, R.layout.walkthrough_page_hand_3),
    /** Página 4 */
    WELCOME_SMILE_04(4, R.layout.walkthrough_page_smile_4);

    public static final Companion Companion = new Companion(null);
    /**
     * Ids run from 1 to 4 and must stay unique for fromId to be unambiguous.
     */
    public final int id;
    public final int layoutRes;

    /**
     * Construtor da classe de enumração de páginas do walkthrough.
     *
     * @param id Um id único para adicionar ao enum.
     * @param layoutRes Ao layout XML a ser inflado como página.
     */
    WalkthroughPage(int id, int layoutRes) {
        this.id = id;
        this.layoutRes = layoutRes;
    }

    public static final class Companion {
        /**
         * The marker argument is ignored; pass null.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Método da classe enum, usado para retornar o enum a partir de seu ID.
         * Afinal de contas, enums não contêm IDs.
         *
         * @param id Id único que retornará a WalkthroughPages enum
         * @return Retornar o WalckthroughPages enum sendo procurado.
         * @throws IllegalArgumentException Lançar uma exceção se o WalckthroughPages enum não foi encontrado.
         */
        public final WalkthroughPage fromId(final int id) {
            // Linear scan in declaration order; with a duplicate id, the first constant wins.
            for (final WalkthroughPage pageType : WalkthroughPage.values()) {
                if(pageType.id == id) {
                    return pageType;
                }
            }
            // Any id outside the declared ones, e.g. 0 or 5, ends here.
            throw new IllegalArgumentException("The WalkthroughEnum has not found.");
        }
    }

}
