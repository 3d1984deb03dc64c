/*
 * Holds the lambdas that build the effective year level info sheet, nested inside out: the header
 * text feeds the sticky header section, which feeds the padded sheet column. Each lambda is
 * created once as an object property, so every caller shares the same instance.
 */
package com.calveto.android.presentation.dashboard.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.calveto.android.googleplay.R
import com.calveto.ui_components.ui.InfoRow
import com.calveto.ui_components.ui.sectionHeader
import com.calveto.ui_components.ui.sheetColumn
import com.calveto.ui_components.ui.sheetMenuSection
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.createTextStyle

object `ComposableSingletons$EffectiveLevelInfoSheetKt` {
    /**
     * The section title comes from string resources, but the explanation and the tip are hardcoded
     * here. The explanation uses small text at normal weight.
     */
    val headerContent: @Composable () -> Unit = {
        sectionHeader(stringResource(id = R.string.effective_year_level))
        Text(
            text = "The Effective Year Level and Age data are used to manage access to restricted titles.  This restriction does not apply to users with Administrator or Staff roles.",
            style = createTextStyle(JcFontSize.S, FontWeight.Normal)
        )
        InfoRow(text = "Tips:  If the data is incorrect and you are using SSO login, logging in again may sync the year level/age data if available.")
    }

    val stickyHeader: @Composable () -> Unit = {
        sheetMenuSection(content = headerContent)
    }

    /**
     * The modifier fills the width and adds 16dp of padding on both sides and at the bottom. The
     * 16dp spacing, start alignment and stickyHeader are passed to sheetColumn.
     */
    val sheetContent: @Composable ColumnScope.() -> Unit = {
        sheetColumn(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp),
            Arrangement.spacedBy(16.dp),
            Alignment.Start,
            stickyHeader
        )
    }
}
