package com.calveto.ui_components.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.calveto.ui_components.R
import com.calveto.ui_components.ui.theme.typographyLocal
import com.calveto.ui_components.ui.theme.values.JcColors

@Composable
fun Logo(modifier: Modifier) {

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(id = R.drawable.logo_mark), contentDescription = null)
        Image(
            painter = painterResource(id = R.drawable.logo_wordmark),
            contentDescription = null,
            modifier = Modifier
        )
    }
}

@Composable
fun LogoRow(modifier: Modifier, unreadCount: Int, onNotificationsClick: () -> Unit) {
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        val (logo, firstIcon, label, badge) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.logo_mark),
            contentDescription = null,
            modifier = Modifier.constrainAs(logo) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                width = Dimension.value(36.dp)
            })
        Image(
            painter = painterResource(id = R.drawable.logo_wordmark),
            contentDescription = null,
            modifier = Modifier.constrainAs(firstIcon) {
                top.linkTo(logo.top)
                bottom.linkTo(logo.bottom)
                start.linkTo(logo.end, margin = 12.dp)
                width = Dimension.value(24.dp)
            }
        )
        Text(
            text = "digital libraries",
            modifier = Modifier.constrainAs(label) {
                end.linkTo(firstIcon.end)
                top.linkTo(firstIcon.bottom, margin = 2.dp)
            },
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body1
        )

        IconButton(
            onClick = onNotificationsClick,
            modifier = Modifier.constrainAs(badge) {
                end.linkTo(parent.end)
                top.linkTo(logo.top)
                bottom.linkTo(logo.bottom)
            }
        ) {
            BadgedBox(
                badge = {
                    if (unreadCount > 0) {
                        Badge(modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = (-10).dp, y = 7.dp),
                            backgroundColor = JcColors.grayColor, contentColor = Color.White
                        ) {
                            Text(
                                text = unreadCount.toString(),
                                modifier = Modifier.semantics {
                                    contentDescription = "$unreadCount new notifications"
                                },
                                style = typographyLocal.current.badge.copy(color = Color.White)
                            )
                        }
                    }
                }
            ) {}
        }
    }


}
