package br.com.renvavex.plataformamobc.ui.activities.zendesk;

import n.b.k.l_2;

/**
 * Declares no members; all behaviour comes from its superclass.
 */
public final class ZenDeskActivity extends l_2 {}
