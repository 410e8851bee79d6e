/*
 * Card actions with integer codes; NOVO_TICKET and CADASTRAR both carry -1, so a code alone cannot
 * identify an action.
 */
package c.a.a.a.f.model;

public enum CardAction {

    DESATIVAR(5),
    RENOVAR(6),
    CANCELAR_RENOVACAO(7),
    ATIVAR(1),
    NOVO_TICKET(-1),
    CADASTRAR(-1),
    SINGLE_PASS(-4);

    public final int code;

    CardAction(int code) {
        this.code = code;
    }
}
