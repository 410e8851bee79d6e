/*
 * Maps each service action to a string code, which the request builders pass to
 * RequestHelper.putCommonParams.
 */
package api.actions;

public enum ServiceAction {
    LOGIN("ws1"),
    ADD_CARD("ws2"),
    DELETE_CARD("ws3"),
    INFO_RECOVER("ws4"),
    ADD_VEHICLE("ws5"),
    DELETE_VEHICLE("ws6"),
    RECOVER_HISTORY("ws7"),
    REMOVE_BIKE("ws8"),
    BUY_SUBSCRIPTION("ws9"),
    ACTIVATE_PARKING("ws10"),
    BUY_CREDIT("ws11"),
    ADD_USER("ws12"),
    GET_VEHICLE("ws13"),
    FINISH_JORNEY("ws14"),

    RELEASE_BIKE_OUTSIDE_ALLOWED_AREA("ws15"),
    UPDATE_USER("ws16"),
    VALIDATE_EMAIL("ws17"),
    VALIDATE_SMS("ws18"),
    UPDATE_PROFILE_PICTURE("ws19"),
    DEACTIVATE_PARKING("ws20"),
    CHAT_BOT("ws21"),
    FORGOT_PASSWORD("ws22"),
    CODE_OLDMAN("ws23"),
    CANCEL_RENEWAL("ws24"),
    DEDITO_URL("ws25"),
    ATUALIZAR_RECORRENCIA("ws27"),
    ENVIAR_PROBLEMA_JORNADA("ws29"),
    RECUPERAR_ASSINATURAS("ws31"),
    /**
     * Codes are not unique: ENVIAR_PROBLEMA shares ws15 with RELEASE_BIKE_OUTSIDE_ALLOWED_AREA,
     * and RETURN_BIKE on the next line shares ws25 with DEDITO_URL. A code therefore cannot be
     * mapped back to a single constant.
     */
    ENVIAR_PROBLEMA("ws15"),
    RETURN_BIKE("ws25"),
    OPEN_GPRS("ws26"),
    REPORT_PROBLEMS("ws30"),
    RELEASE_BIKE_INFO("ws32"),
    RELEASE_BIKE_SUCCESS("ws33");

    public final String code;

    ServiceAction(String code) {
        this.code = code;
    }
}
