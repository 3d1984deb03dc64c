/*
 * Builds the Compose profile screen: a header, rows of profile fields, download shortcuts,
 * notification topics and app settings, then password and logout buttons. ProfileScreenContent
 * gets a ProfileViewModel through Hilt and collects its FCM topics and its topic-update busy flag.
 * On every connectivity change it asks the view model for settings, and also for the profile when
 * online. Rows and buttons pass user actions up through callbacks as a ProfileBottomSheetType, a
 * setting key and value, or a topic and flag. The setting with the Offline key is left out of the
 * switch list and copied into AppSetting's download-book setting. NotificationsGuide re-reads the
 * system notification permission on every resume.
 */
package com.calveto.android.presentation.dashboard.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calveto.android.data.remote.model.SettingKey
import com.calveto.android.domain.FCMTopic
import com.calveto.android.domain.NotificationsState
import com.calveto.android.domain.Profile
import com.calveto.android.domain.ProfileSetting
import com.calveto.android.ext.connectivityState
import com.calveto.android.ext.currentLibraryInfo
import com.calveto.android.ext.isAvailable
import com.calveto.android.ext.isUnavailable
import com.calveto.android.googleplay.R
import com.calveto.android.presentation.dashboard.ProfileBottomSheetType
import com.calveto.android.reader.wheelers.util.AppSetting
import com.calveto.android.viewmodel.ProfileViewModel
import com.calveto.ui_components.notificationManager
import com.calveto.ui_components.openNotificationSettings
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.InformationIcon
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.jcTextButton
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.roundedBorderClip
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.jcSwitchColors
import com.calveto.ui_components.ui.theme.values.jcTextStyle
import java.util.Locale

/**
 * Card with a title, a description and two text buttons; the buttons only forward taps to the
 * given callbacks.
 */
@Composable
@Suppress("LongMethod")
fun ManageDownload(
    onDownloadedEbookClicked: () -> Unit,
    onDownloadedAudiobooksClicked: () -> Unit
) {
    // SettingsColumn applies its rounded clip before this modifier, so the 16dp padding falls
    // inside the clipped border.
    SettingsColumn(modifier = Modifier.padding(16.dp)) {
        SettingInfo(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.settings_title_manage_download),
            description = stringResource(R.string.settings_description_manage_download)
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {

            jcTextButton(
                modifier = Modifier,
                text = stringResource(R.string.button_downloaded_ebooks),
                onClick = onDownloadedEbookClicked
            )

            jcTextButton(
                modifier = Modifier,
                text = stringResource(R.string.button_downloaded_audiobooks),
                onClick = onDownloadedAudiobooksClicked
            )
        }
    }
}

/**
 * Card with a title, one switch per FCM topic, the notification permission guide, a divider and
 * the app setting switches. Topic switches call onTopicUpdate and setting switches call
 * onChangeSetting, each with the new state.
 */
@Composable
@Suppress("LongMethod")
fun ManageNotifications(
    fcmTopics: List<FCMTopic>,
    settings: List<ProfileSetting>,
    isBusy: Boolean,
    onChangeSetting: (key: String, value: Boolean) -> Unit,
    onTopicUpdate: (fcmTopic: FCMTopic, isEnabled: Boolean) -> Unit
) {
    val context = LocalContext.current
    // Delegated state, so this card recomposes and re-enables or disables its switches whenever
    // connectivity changes.
    val connection by connectivityState()

    SettingsColumn {

        SettingTitle(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            title = stringResource(R.string.title_manage_notifications)
        )

        // With no topics the whole column is skipped, so an empty list adds no extra spacing under
        // the title.
        if (fcmTopics.isNotEmpty()) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                fcmTopics.forEach { topic ->
                    val isEnabled = connection.isAvailable && !isBusy
                    SettingRow(
                        modifier = Modifier.fillMaxWidth(),
                        checked = topic.subscribed,
                        enabled = isEnabled,
                        name = topic.displayName,
                        description = topic.description,
                        onSettingChanged = { state ->
                            onTopicUpdate(topic, state)
                        }
                    )
                }
            }
        }

        NotificationsGuide(
            onOpenSetting = { context.openNotificationSettings() }
        )

        EplHorizontalDivider()

        // The app setting switches depend only on connectivity; a pending topic update does not
        // disable them.
        Setting(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            settings = settings,
            enabled = connection.isAvailable,
            onChangeSetting = onChangeSetting
        )
    }
}

/** Colour the notification status is written in: green when on, red when off. */
internal val NotificationsState.color: Color
    get() = if (this == NotificationsState.ENABLED) Color(0xFF2E7D32) else Color(0xFFC62828)

/** Word shown for the notification status. */
internal val NotificationsState.label: Int
    get() = if (this == NotificationsState.ENABLED) R.string.notifications_state_enabled else R.string.notifications_state_disabled

/**
 * Shows whether the system allows this app's notifications and a tappable underlined phrase that
 * calls onOpenSetting. The state is read from the NotificationManager when first composed and
 * again on each ON_RESUME. This catches a change the user makes in system settings and returns
 * from.
 */
@Composable
fun NotificationsGuide(
    onOpenSetting: () -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val notificationManager = context.notificationManager()

    // remember has no key, so after the first read the value changes only through the resume
    // observer below.
    var areNotificationsEnabled by remember {
        mutableStateOf(notificationManager.areNotificationsEnabled())
    }

    // Re-read the system setting whenever the screen comes back to the foreground.
    DisposableEffect(lifecycleOwner) {
        // ON_RESUME fires when the user comes back from the settings screen opened by
        // onOpenSetting, so the status updates without leaving the screen.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                areNotificationsEnabled = notificationManager.areNotificationsEnabled()
            }
        }

        // The effect is keyed on lifecycleOwner, so a new owner gets a new observer and the old
        // one is removed in onDispose.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer stops a disposed composable from being written to by a lifecycle
        // that outlives it.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Turns the boolean into the enum that gives the status text its colour and label.
    val notificationsState by remember {
        derivedStateOf {
            if (areNotificationsEnabled) NotificationsState.ENABLED else NotificationsState.DISABLED
        }
    }

    // The text is rebuilt on each recomposition, so the status word and the sentence after it
    // always match the current state.
    val annotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = MaterialTheme.colors.onSurface)) {
            append(text = stringResource(R.string.title_notification_status))

            append(" ")

            withStyle(style = SpanStyle(color = notificationsState.color, fontWeight = FontWeight.Bold)) {
                append(text = stringResource(notificationsState.label))
            }

            if (notificationsState == NotificationsState.ENABLED) {
                append(". ")
                append(text = stringResource(R.string.description_manage_notifications))

                append(" ")
                // onClick checks only the tag "settings". The annotation value is the link text,
                // and nothing reads it.
                pushStringAnnotation(
                    tag = "settings",
                    annotation = context.getString(R.string.title_device_setting)
                )
                withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(context.getString(R.string.title_device_setting))
                }
                pop()

                append(".")
            } else {
                append(", tap ")

                // Both branches push the same tag, so the underlined phrase opens the same
                // settings screen whichever state is shown.
                pushStringAnnotation(
                    tag = "settings",
                    annotation = stringResource(R.string.title_here)
                )
                withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(context.getString(R.string.title_here))
                }
                pop()

                append(" to turn it on to get notified of new updates.")
            }
        }
    }

    // getStringAnnotations(offset, offset) returns the annotations covering the tapped character.
    // A tap outside the underlined span finds none and does nothing.
    ClickableText(
        text = annotatedString,
        modifier = Modifier.padding(horizontal = 16.dp),
        style = jcTextStyle(size = JcFontSize.S, fontWeight = FontWeight.Normal),
        onClick = { offset ->
            val annotations = annotatedString.getStringAnnotations(offset, offset)
            annotations.firstOrNull()?.let { annotation ->
                if (annotation.tag == "settings") {
                    // Only the first annotation at the offset is checked, and it must carry the
                    // "settings" tag.
                    onOpenSetting()
                }
            }
        }
    )
}

/**
 * One profile field row: title, an optional info icon, the value and, for editable fields, a
 * chevron. Tapping the row reports the field through onBottomSheet only when the field is
 * editable.
 */
@Composable
private fun ProfileRow(
    modifier: Modifier = Modifier,
    item: ItemProfileType,
    onBottomSheet: (ProfileField) -> Unit,
    onInfo: (ProfileField) -> Unit
) {
    // Both the row's click handling and the chevron shown at the end depend on this flag.
    val enabled = item.isEditable

    Row(
        modifier = modifier
            .clickable(enabled = enabled) {
                onBottomSheet(item.field)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        // Field of a Profile
        Row(
            modifier = Modifier
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(id = item.field.titleResId),
                modifier = Modifier,
                color = MaterialTheme.colors.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = jcTextStyle(size = JcFontSize.S, fontWeight = FontWeight.Normal)
            )

            // Only ItemProfileActionableInfo items get the info icon; tapping it reports the field
            // through onInfo.
            if (item is ItemProfileType.ItemProfileActionableInfo) {
                InformationIcon(
                    modifier =
                    Modifier
                        .padding(horizontal = 8.dp)
                        .clip(CircleShape)
                        .clickable { onInfo(item.field) }
                )
            }
        }

        // An empty value shows the not_set string instead of a blank cell.
        Text(
            text = item.value.ifEmpty { stringResource(R.string.not_set) },
            modifier = Modifier.wrapContentWidth(),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = jcTextStyle(size = JcFontSize.S, fontWeight = FontWeight.Normal)
        )

        if (item.isEditable) {
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier,
                tint = MaterialTheme.colors.onSurface
            )
        }
    }
}

/**
 * Stacks ProfileRow items in one rounded card and turns field taps and info taps into
 * ProfileBottomSheetType values for onBottomSheet.
 */
@Composable
fun ProfileRows(
    profileItems: List<ItemProfileType>,
    onBottomSheet: (ProfileBottomSheetType) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().roundedBorderClip()
    ) {

        profileItems.forEachIndexed { index, item ->
            ProfileRow(
                modifier = Modifier,
                item = item,
                onBottomSheet = { field ->
                    when (field) {
                        // Only NAME and EMAIL open a sheet. A tap on any other editable field
                        // passes through the else branch and does nothing.
                        ProfileField.NAME -> onBottomSheet(ProfileBottomSheetType.UpdateName)
                        ProfileField.EMAIL -> onBottomSheet(ProfileBottomSheetType.UpdateEmail)
                        else -> {}
                    }
                },
                onInfo = { profileField ->
                    when (profileField) {
                        // EFFECTIVE_YEAR_LEVEL is the only field whose info icon opens a sheet.
                        ProfileField.EFFECTIVE_YEAR_LEVEL -> onBottomSheet(ProfileBottomSheetType.EffectiveLevelInformation)
                        else -> {}
                    }
                }
            )

            // Dividers go between rows only: three items give two dividers and one item gives
            // none.
            if (index != profileItems.lastIndex) {
                EplHorizontalDivider()
            }
        }
    }
}

/**
 * Root of the profile screen. It loads data through ProfileViewModel, syncs the Offline setting
 * into AppSetting and lays out the profile, download, notification and account sections in a
 * scrolling column.
 */
@Composable
@Suppress("LongMethod", "LongParameterList")
fun ProfileScreenContent(
    isConnected: Boolean,
    headerColor: Color,
    profile: Profile?,
    settings: List<ProfileSetting>,
    onChangeSetting: (key: String, value: Boolean) -> Unit,
    onBottomSheet: (ProfileBottomSheetType) -> Unit,
    onDownloadedEbookClicked: () -> Unit,
    onDownloadedAudiobooksClicked: () -> Unit
) {
    val connection by connectivityState()
    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model.
    val profileViewModel: ProfileViewModel = hiltViewModel()
    val fcmTopics by profileViewModel.fcmTopics.collectAsStateWithLifecycle()

    val context = LocalContext.current
    val library by currentLibraryInfo()

    // Recomputed only when a different settings list arrives. It is null when no setting has the
    // Offline key.
    val settingOffline by remember(settings) {
        mutableStateOf(
            value = settings.find {
                it.settingKey == SettingKey.Offline.key
            }
        )
    }

    // Runs whenever the found setting changes and writes its value into AppSetting. When the
    // setting is absent, nothing is written.
    LaunchedEffect(settingOffline) {
        settingOffline?.let {
            AppSetting.getInstance(context).setDownloadBookSetting(it.value)
        }
    }

    // The rows are rebuilt only when profile changes. toItemProfiles is called on the nullable
    // profile.
    val profileItems by remember(profile) { mutableStateOf(value = profile.toItemProfiles()) }

    // Runs on first composition and on every connectivity change. The profile is fetched only when
    // online, while getSettings is called every time, online or not.
    LaunchedEffect(connection) {
        if (connection.isAvailable) {
            profileViewModel.getProfile(library?.id)
        }

        profileViewModel.getSettings()
    }

    // Reading the delegated connection state inside derivedStateOf is tracked, so this flag
    // follows connectivity even without a remember key.
    val isOffline by remember { derivedStateOf { connection.isUnavailable } }

    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TextHeader(
                modifier = Modifier,
                backgroundColor = headerColor,
                contentColor = JcColors.accentColor,
                text = ""
            )
        },
        content = {

            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 100.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                ProfileInfo(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    avatarPath = profile?.imageUrl
                )

                ProfileRows(profileItems, onBottomSheet)

                ManageDownload(
                    onDownloadedEbookClicked = onDownloadedEbookClicked,
                    onDownloadedAudiobooksClicked = onDownloadedAudiobooksClicked
                )

                // Collected here because it feeds only ManageNotifications, where it disables the
                // topic switches during an update.
                val isBusy by profileViewModel.updatingTopicsState.collectAsStateWithLifecycle()

                ManageNotifications(
                    fcmTopics = fcmTopics,
                    settings = settings,
                    isBusy = isBusy,
                    onChangeSetting = onChangeSetting,
                    onTopicUpdate = profileViewModel::updateFCMTopicSubscription
                )

                Column(
                    modifier = Modifier.padding(top = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Two signals are used here: isConnected from the caller decides whether the
                    // button is shown, and live connectivity decides whether it is enabled.
                    if (isConnected) {
                        jcButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.text_change_pass).uppercase(Locale.ROOT),
                            enabled = !isOffline,
                            backgroundColor = JcColors.accentColor,
                            contentColor = JcColors.onAccent,
                            onClick = { onBottomSheet(ProfileBottomSheetType.Pass) }
                        )
                    }

                    // Logout has no enabled flag, so it stays usable offline.
                    jcButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.text_logout).uppercase(Locale.ROOT),
                        backgroundColor = JcColors.accentColor,
                        contentColor = JcColors.onAccent,
                        onClick = { onBottomSheet(ProfileBottomSheetType.Logout) }
                    )
                }
            }

        }
    )
}

/**
 * Switch list for app settings, with dividers between rows. The Offline-key setting is dropped
 * here because ProfileScreenContent syncs it into AppSetting.
 */
@Composable
private fun Setting(
    modifier: Modifier = Modifier,
    settings: List<ProfileSetting>,
    enabled: Boolean = true,
    onChangeSetting: (key: String, value: Boolean) -> Unit
) {
    // Filtered again only when a different settings list is passed in.
    val profileSettings by remember(settings) {
        mutableStateOf(settings.filter { it.settingKey != SettingKey.Offline.key })
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each switch reports its own settingKey with the new value, so the caller can tell
        // settings apart.
        profileSettings.forEachIndexed { index, setting ->
            SettingRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                checked = setting.value,
                enabled = enabled,
                name = setting.name,
                description = setting.description,
                onSettingChanged = { value -> onChangeSetting(setting.settingKey, value) }
            )
            // As in ProfileRows, there is no divider after the last setting.
            if (index != profileSettings.lastIndex) {
                EplHorizontalDivider()
            }
        }
    }
}

/**
 * Multi-line description text; it has no maxLines, so the ellipsis applies only if the layout
 * bounds it.
 */
@Composable
fun SettingDescription(
    modifier: Modifier,
    description: String
) {
    Text(
        text = description,
        modifier = modifier,
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        style = jcTextStyle(size = JcFontSize.S, fontWeight = FontWeight.Normal)
    )
}

/**
 * Title above description with 8dp between them, used for cards that have no switch.
 */
@Composable
private fun SettingInfo(
    modifier: Modifier,
    title: String,
    description: String
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = modifier) {
        SettingTitle(
            modifier = Modifier,
            title = title
        )

        SettingDescription(
            modifier = Modifier,
            description = description
        )
    }
}

/**
 * Title and description on the left and a Switch on the right. The switch keeps a local checked
 * value so it moves as soon as it is tapped.
 */
@Composable
private fun SettingRow(
    modifier: Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    name: String,
    description: String,
    onSettingChanged: (checked: Boolean) -> Unit
) {
    // Keyed on checked and enabled: a tap flips it at once, and it resets to the caller's checked
    // value when either input changes. If the caller never sends a new checked value, the switch
    // keeps the tapped value until enabled changes.
    var check by remember(checked, enabled) { mutableStateOf(checked) }

    ConstraintLayout(modifier = modifier) {
        // Title and description stretch from the start edge to the switch's start, so long text
        // ellipsizes or wraps before reaching the switch.
        val (titleRef, descriptionRef, switchRef) = createRefs()

        SettingTitle(
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(switchRef.start)
                width = Dimension.fillToConstraints
            },
            title = name
        )

        SettingDescription(
            modifier = Modifier.constrainAs(descriptionRef) {
                top.linkTo(titleRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(switchRef.start)
                width = Dimension.fillToConstraints
            },
            description = description
        )

        Switch(
            checked = check,
            onCheckedChange = {
                check = it
                onSettingChanged(it)
            },
            modifier = Modifier.constrainAs(switchRef) {
                // Linking to both parent top and bottom centres the switch vertically against the
                // title and description together.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            },
            enabled = enabled,
            colors = SwitchDefaults.jcSwitchColors()
        )
    }
}

/**
 * Single-line semibold title that ends with an ellipsis when it runs too long.
 */
@Composable
fun SettingTitle(
    modifier: Modifier,
    title: String
) = Text(
    text = title,
    modifier = modifier,
    color = MaterialTheme.colors.onSurface,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = jcTextStyle(size = JcFontSize.S, fontWeight = FontWeight.SemiBold)
)

/**
 * Rounded card container shared by the download and notification sections.
 */
@Composable
fun SettingsColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(16.dp),
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier.roundedBorderClip().then(modifier),
        verticalArrangement = verticalArrangement
    ) {
        content()
    }
}

/**
 * Full-width 1dp divider in the theme divider colour; fillMaxWidth is added after the caller's
 * modifier.
 */
@Composable
fun EplHorizontalDivider(
    modifier: Modifier = Modifier
) {
    Divider(
        modifier = modifier.fillMaxWidth(),
        color = JcColors.divider,
        thickness = 1.dp
    )
}
