/*
 * Renders a profile and settings screen: a header, an avatar, the profile fields or an offline
 * notice, the offline-download setting, the other toggle settings with a notification status line,
 * and the account buttons. ProfileSettingContent holds the screen-level state: connectivity, the
 * current library, and the offline setting taken out of the settings list. Whenever connectivity
 * changes it asks the view model to load the profile and settings. Data goes down as plain lists
 * into Profile/ProfileRow and Setting/SettingRow, and user actions go back up through callback
 * parameters. The offline setting is drawn by ProfileOfflineSetting and filtered out of Setting,
 * so it shows only once.
 */
package com.calveto.android.presentation.dashboard.profile

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.calveto.android.data.remote.model.SettingKey
import com.calveto.android.domain.NotificationsState
import com.calveto.android.domain.Profile
import com.calveto.android.domain.ProfileSetting
import com.calveto.android.domain.ItemProfile
import com.calveto.android.ext.currentLibrary
import com.calveto.android.ext.highlightKeyword
import com.calveto.android.googleplay.R
import com.calveto.android.viewmodel.ProfileViewModel
import com.calveto.library.wheelers.connectivity.connectivityState
import com.calveto.library.wheelers.connectivity.isAvailable
import com.calveto.library.wheelers.connectivity.isUnavailable
import com.calveto.android.reader.wheelers.util.AppSetting
import com.calveto.ui_components.notificationManager
import com.calveto.ui_components.ui.AppScaffold
import com.calveto.ui_components.ui.JcSecondaryButton
import com.calveto.ui_components.ui.jcButton
import com.calveto.ui_components.ui.TextHeader
import com.calveto.ui_components.ui.theme.values.JcColors
import com.calveto.ui_components.ui.theme.values.JcFontSize
import com.calveto.ui_components.ui.theme.values.jcTextStyle

/**
 * Screen entry point. Profile edits, setting toggles, password change, logout and the
 * downloaded-content buttons are only passed on to the caller's lambdas; the one direct side
 * effects here are the view-model loads and the write to AppSetting.
 */
@Composable
fun ProfileSettingContent(
    shouldShowChangePass: Boolean,
    themeColor: Long,
    profile: Profile?,
    settings: List<ProfileSetting>,
    onOpenSetting: () -> Unit,
    onChangeSetting: (String, Boolean) -> Unit,
    onUpdateProfile: (Int, String) -> Unit,
    onChangePass: () -> Unit,
    onLogout: () -> Unit,
    onDownloadedEbookClicked: () -> Unit,
    onDownloadedAudiobooksClicked: () -> Unit
) {
    // Delegated state, so reading connection in the effect key and in derivedStateOf below makes
    // both follow connectivity changes.
    val connection by connectivityState()
    val viewModel: ProfileViewModel = hiltViewModel()
    val context = LocalContext.current
    // May yield null; the profile request below then receives a null library id through the safe
    // call.
    val library by currentLibrary()
    // Keyed on settings, so a new settings list recreates this holder and re-picks the entry whose
    // settingKey matches the Offline key. It stays null when no such entry exists.
    val settingOffline = remember(settings) {
        mutableStateOf(
            settings.firstOrNull { it.settingKey == SettingKey.Offline.key }
        )
    }
    // Runs on first composition and again each time the picked offline setting changes. It copies
    // that setting's boolean into AppSetting's download-book preference. When the entry is absent,
    // nothing is written.
    LaunchedEffect(settingOffline.value) {
        settingOffline.value?.let {
            AppSetting.getInstance(context).setDownloadBookSetting(it.value)
        }
    }
    // Rebuilt only when profile changes. It maps each converted field to an ItemProfile of title
    // string resource id, value and editable flag, which is the shape ProfileRow reads.
    val itemProfiles = remember(profile) { mutableStateOf(profile.toItemProfiles().map { ItemProfile(it.field.titleResId, it.value, it.isEditable) }) }
    // Re-runs on every connectivity change. The profile is fetched only while a connection is
    // available, but settings are requested in both cases. So going offline still triggers a
    // settings load, and coming back online triggers both loads.
    LaunchedEffect(connection) {
        if (connection.isAvailable()) {
            viewModel.getProfile(library?.id)
        }
        viewModel.getSettings()
    }
    // Remembered with no key; the derived value updates because the lambda reads the delegated
    // connection state. It drives the profile/offline swap and disables the change-password
    // button.
    val isOffline = remember { derivedStateOf { connection.isUnavailable() } }

    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TextHeader(
                modifier = Modifier,
                contentPadding = PaddingValues(16.dp, 16.dp),
                backgroundColor = Color(themeColor),
                text = stringResource(id = R.string.title_profile_setting),
                contentColor = Color.White
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 100.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The avatar uses profile?.imageUrl, so a null profile passes a null path to
                // ProfileInfo.
                ProfileInfo(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 24.dp),
                    avatarPath = profile?.imageUrl,
                )
                // PROFILE
                AnimatedContent(
                    targetState = isOffline.value
                ) { offline ->
                    if (offline) {
                        // Replaces the editable profile list while offline, so no profile row can
                        // raise an update while disconnected.
                        ProfileOfflineView()
                    } else {
                        // Uses the remembered itemProfiles, not profile directly, so the mapping
                        // is not redone on each recomposition.
                        Profile(
                            profiles = itemProfiles.value,
                            onUpdateProfile = onUpdateProfile
                        )
                    }
                }
                //ProfileOfflineSetting
                AnimatedContent(
                    targetState = settingOffline.value
                ) { offlineSetting ->
                    if (offlineSetting != null) {
                        // Shown only when an Offline-keyed setting was found. AnimatedContent
                        // animates between its presence and absence, and a null target draws
                        // nothing.
                        ProfileOfflineSetting(
                            setting = offlineSetting,
                            onChangeSetting = onChangeSetting,
                            onDownloadedEbookClicked = onDownloadedEbookClicked,
                            onDownloadedAudiobooksClicked = onDownloadedAudiobooksClicked,
                        )
                    }
                }
                //SETTING AND REMINDER TEXT
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Receives the full list; Setting itself drops the Offline entry.
                    Setting(
                        settings = settings,
                        onChangeSetting = onChangeSetting
                    )
                    // show reminders text only if setting is not empty
                    if (settings.isNotEmpty()) {
                        // Shares onOpenSetting with the caller. The reminder line's "device
                        // setting" link is its only trigger.
                        RemindersText(onOpenSetting = onOpenSetting)
                    }
                }
                // The top padding adds to the 16dp spacing of the column above.
                Column(
                    modifier = Modifier.padding(top = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The change-password button is omitted when the caller passes false. It is
                    // also disabled while offline.
                    if (shouldShowChangePass) {
                        jcButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            text = stringResource(id = R.string.text_change_pass).uppercase(),
                            enabled = !isOffline.value,
                            backgroundColor = JcColors.primaryButton,
                            contentColor = JcColors.onPrimaryButton,
                            onClick = onChangePass
                        )
                    }
                    // Logout has no enabled flag, so it stays active offline.
                    jcButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        text = stringResource(id = R.string.text_logout).uppercase(),
                        backgroundColor = JcColors.primaryButton,
                        contentColor = JcColors.onPrimaryButton,
                        onClick = onLogout
                    )
                }
            }
        }
    )
}

/**
 * Builds one line of styled text: a bold reminders title, the current notification status in its
 * state's colour, and an underlined link that calls onOpenSetting when tapped.
 */
@Composable
fun RemindersText(onOpenSetting: () -> Unit) {
    val context = LocalContext.current
    // Taken from the composition context; the enabled check below asks it directly on each read.
    val notificationManager = context.notificationManager()
    // Seeded once with the system's current answer.
    val notificationsEnabled = remember { mutableStateOf(notificationManager.areNotificationsEnabled()) }
    // SideEffect runs after every successful recomposition, so the enabled flag is re-read
    // whenever this text recomposes. An example is returning from device settings with a change
    // that causes a recomposition. Without it the status would stay at its first value.
    SideEffect {
        notificationsEnabled.value = notificationManager.areNotificationsEnabled()
    }
    // Maps the boolean to a NotificationsState. Its color and label resource supply the coloured
    // status word below, e.g. false gives DISABLED's colour and text.
    val notificationsState = remember {
        derivedStateOf {
            if (notificationsEnabled.value) NotificationsState.ENABLED
            else NotificationsState.DISABLED
        }
    }
    // Rebuilt on each recomposition, so the status colour and label always match
    // notificationsState at that moment.
    val text = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colors.onSurface
            )
        ) {
            append(stringResource(id = R.string.title_reminders))
            // Bolds a range starting at index 0. The range length is taken from the text_reminders
            // resource string.
            addStyle(
                style = SpanStyle(fontWeight = FontWeight.Bold),
                start = 0,
                end = stringResource(id = R.string.text_reminders).length
            )
            append(" ")
            append(stringResource(id = R.string.title_notification_status))
            append(" ")
            withStyle(
                style = SpanStyle(
                    color = notificationsState.value.color,
                    fontWeight = FontWeight.Bold
                )
            ) {
                // Resolves the label resource id held by the current NotificationsState.
                append(stringResource(id = notificationsState.value.label))
            }
            append(". ")
            append(stringResource(id = R.string.title_manage_notifications))
            append(" ")
            // Marks the start of the clickable span with tag "settings". It covers only the text
            // appended until pop() below.
            pushStringAnnotation(
                tag = "settings",
                annotation = context.getString(R.string.title_device_setting)
            )
            // Underline is only a visual cue; taps are matched by the annotation, not by this
            // style.
            withStyle(
                style = SpanStyle(
                    textDecoration = TextDecoration.Underline,
                )
            ) {
                append(context.getString(R.string.title_device_setting))
            }
            // Closes the "settings" annotation so the text after it is not clickable.
            pop()
        }
    }
    // A tap gives a character offset. Asking for annotations in the range [offset, offset] returns
    // those covering that character. Taps outside the link find none and do nothing, so only the
    // "settings" tag calls onOpenSetting.
    ClickableText(
        text = text,
        onClick = { offset ->
            text.getStringAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                if (annotation.tag == "settings") {
                    onOpenSetting()
                }
            }
        },
        style = jcTextStyle(
            size = JcFontSize.S,
            fontWeight = FontWeight.Normal
        ),
        modifier = Modifier.padding(horizontal = 16.dp)
    )
}

/**
 * Draws every non-offline setting as a toggle row inside one rounded, bordered card.
 */
@Composable
private fun Setting(
    settings: List<ProfileSetting>,
    onChangeSetting: (String, Boolean) -> Unit
) {
    // remove offline setting
    val filteredSettings = remember(settings) {
        // Recomputed only when settings changes. The Offline entry is excluded because
        // ProfileOfflineSetting already shows it with extra buttons.
        mutableStateOf(
            settings.filter { setting ->
                setting.settingKey != SettingKey.Offline.key
            }
        )
    }
    // Border before clip: the border is drawn with the same 12dp shape, and the clip then trims
    // content such as dividers to that shape.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .border(1.dp, JcColors.borderColor, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
        , verticalArrangement = Arrangement.Top
    ) {
        // With an empty filtered list the card has no rows.
        filteredSettings.value.forEachIndexed { index, setting ->
            SettingRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                setting = setting,
                onChangeSetting = onChangeSetting
            )
            // Dividers go between rows only. With three settings, indices 0 and 1 get one each and
            // index 2, the lastIndex, does not.
            if (index != filteredSettings.value.lastIndex) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = JcColors.borderColor,
                    thickness = 1.dp
                )
            }
        }
    }
}

/**
 * A SettingRow with a secondary button under it, used for the offline-download setting and its
 * downloaded-eBooks shortcut.
 */
@Composable
private fun SettingRowWithButton(
    modifier: Modifier,
    setting: ProfileSetting,
    onChangeSetting: (String, Boolean) -> Unit,
    buttonText: String,
    onButtonClicked: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Reuses SettingRow, so the toggle here sends the same key/boolean pair through
        // onChangeSetting as any other setting.
        SettingRow(
            modifier = Modifier.fillMaxWidth(),
            setting = setting,
            onChangeSetting = onChangeSetting
        )
        // The button gets a bare Modifier, so its width is its own and the parent's
        // CenterHorizontally centres it.
        JcSecondaryButton(
            modifier = Modifier,
            text = buttonText,
            onClick = onButtonClicked
        )
    }
}

/**
 * One setting as a title and description on the left and a switch on the right, laid out with
 * ConstraintLayout so long text stops at the switch.
 */
@Composable
private fun SettingRow(
    modifier: Modifier,
    setting: ProfileSetting,
    onChangeSetting: (String, Boolean) -> Unit
) {
    // Local switch position, seeded from setting.value when the row first composes. It is updated
    // in onCheckedChange, so the switch moves at once without waiting for the caller.
    val checked = remember { mutableStateOf(setting.value) }
    // The title and description link their end to the switch's start and use fillToConstraints.
    // They take the width left beside the switch and ellipsize (1 and 3 lines) instead of running
    // under it.
    ConstraintLayout(modifier = modifier) {
        // The switch is linked to both the parent's top and bottom, so it stays vertically centred
        // against the two text lines.
        val (settingTitle, settingDesc, switch) = createRefs()
        //TITLE
        Text(
            modifier = Modifier.constrainAs(
                ref = settingTitle,
                constrainBlock = {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(switch.start)
                    width = Dimension.fillToConstraints
                }
            ),
            text = setting.name,
            style = jcTextStyle(
                size = JcFontSize.S,
                fontWeight = FontWeight.Medium
            ),
            color = MaterialTheme.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        //DESC
        Text(
            modifier = Modifier.constrainAs(
                ref = settingDesc,
                constrainBlock = {
                    top.linkTo(settingTitle.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(switch.start)
                    width = Dimension.fillToConstraints
                }
            ),
            text = setting.description,
            style = jcTextStyle(
                size = JcFontSize.S,
                fontWeight = FontWeight.Normal
            ),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
        //SWITCH
        Switch(
            modifier = Modifier.constrainAs(
                ref = switch,
                constrainBlock = {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
            ),
            checked = checked.value,
            colors = SwitchDefaults.colors(
                checkedThumbColor = JcColors.primaryColor,
                checkedTrackColor = JcColors.primaryColor.copy(alpha = 0.5f),
                uncheckedThumbColor = JcColors.borderColor
            ),
            onCheckedChange = { on ->
                checked.value = on
                onChangeSetting(setting.settingKey, on)
            }
        )
    }
}

/**
 * Offline-download card: the offline setting toggle with a downloaded-eBooks button, then a short
 * audiobook note with a downloaded-audiobooks button.
 */
@Composable
fun ProfileOfflineSetting(
    setting: ProfileSetting,
    onChangeSetting: (String, Boolean) -> Unit,
    onDownloadedEbookClicked: () -> Unit,
    onDownloadedAudiobooksClicked: () -> Unit
) {
    // The horizontal padding here plus the card's own 16dp inner padding set the row content's
    // indent.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clip, then border, then padding: the padding falls inside the border, so the toggle and
        // button are inset within the rounded card.
        SettingRowWithButton(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, JcColors.borderColor, RoundedCornerShape(12.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            setting = setting,
            onChangeSetting = onChangeSetting,
            buttonText = "Downloaded eBooks",
            onButtonClicked = onDownloadedEbookClicked
        )
        // Sits outside the bordered card, so the audiobook note and its button appear below the
        // card and unboxed.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Takes the title_audio_book string and highlights the audiobook keyword within it,
            // via the highlightKeyword extension.
            Text(
                modifier = Modifier.wrapContentSize(),
                text = stringResource(R.string.title_audio_book).highlightKeyword(stringResource(R.string.audiobook), null),
                style = jcTextStyle(
                    size = JcFontSize.S,
                    fontWeight = FontWeight.Normal
                ),
                color = MaterialTheme.colors.onSurface,
                overflow = TextOverflow.Ellipsis
            )
            // No modifier is passed, so the button keeps its default sizing and is centred by the
            // column.
            JcSecondaryButton(
                text = "Downloaded Audiobooks",
                onClick = onDownloadedAudiobooksClicked
            )
        }
    }
}

/**
 * Placeholder card shown instead of the profile fields while the connection is unavailable.
 */
@Composable
fun ProfileOfflineView() {
    // Uses the same padding, clip and border as Profile, so swapping the two in AnimatedContent
    // keeps the card's outline in place.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, JcColors.borderColor, RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Limited to two lines with an ellipsis, so a long translation cannot grow the card beyond
        // that.
        Text(
            text = stringResource(id = R.string.profile_info_offline),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            style = jcTextStyle(
                size = JcFontSize.S,
                fontWeight = FontWeight.Normal
            ),
            color = MaterialTheme.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * Lists profile fields as rows in one bordered card, passing each row's title id and value up when
 * an editable row is tapped.
 */
@Composable
fun Profile(
    profiles: List<ItemProfile>,
    onUpdateProfile: (Int, String) -> Unit
) {
    // Clip before border here, the reverse of Setting. The clip keeps row ripples inside the
    // rounded corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, JcColors.borderColor, RoundedCornerShape(12.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
        , verticalArrangement = Arrangement.Top
    ) {
        // Same divider rule as Setting: a divider after every row except the last.
        profiles.forEachIndexed { index, profile ->
            ProfileRow(
                Modifier,
                profile,
                onUpdateProfile
            )
            if (index != profiles.lastIndex) {
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = JcColors.borderColor,
                    thickness = 1.dp
                )
            }
        }
    }
}

/**
 * One profile field as a label, its value and, when editable, an arrow. It is clickable only when
 * the field is editable.
 */
@Composable
private fun ProfileRow(
    modifier: Modifier = Modifier,
    profile: ItemProfile,
    onProfileUpdated: (Int, String) -> Unit
) {
    // This flag controls both whether taps are accepted and whether the arrow is drawn, so the two
    // always agree.
    val clickable = profile.isEditable
    Row(
        modifier = modifier
            .clickable(clickable) {
                // Passes the title resource id and the current value. With the Int/String order of
                // onUpdateProfile, the caller can tell which field is being edited and prefill it.
                onProfileUpdated(
                    profile.title,
                    profile.value
                )
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the label take the leftover width, so a long label truncates before it
        // pushes the value or arrow off the row.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = profile.title),
            style = jcTextStyle(
                size = JcFontSize.S,
                fontWeight = FontWeight.Normal
            ),
            color = MaterialTheme.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            modifier = Modifier.wrapContentSize(),
            text = profile.value.ifEmpty {
                // Empty values show the not_set text instead of a blank cell. The substitute is
                // for display only, and the click handler still passes the empty value.
                stringResource(id = R.string.not_set)
            },
            textAlign = TextAlign.End,
            style = jcTextStyle(
                size = JcFontSize.S,
                fontWeight = FontWeight.Normal
            ),
            color = MaterialTheme.colors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Non-editable rows get no trailing icon, so their value sits flush with the row's end
        // padding.
        if (profile.isEditable) {
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                contentDescription = null,
                tint = MaterialTheme.colors.onSurface
            )
        }
    }
}
