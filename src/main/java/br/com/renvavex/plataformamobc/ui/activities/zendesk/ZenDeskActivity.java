/*
 * Declares an empty activity that inherits all behaviour from AppCompatActivity.
 */
package br.com.renvavex.plataformamobc.ui.activities.zendesk;

import androidx.appcompat.app.AppCompatActivity;

public final class ZenDeskActivity extends AppCompatActivity {}
