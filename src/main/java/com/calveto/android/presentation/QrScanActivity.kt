/*
 * Shows a camera scanner for QR codes once camera permission is granted, and returns the decoded
 * text to the caller as the data Uri of a RESULT_OK Intent. Cancelling, an empty scan result or a
 * denied permission ends the activity with RESULT_CANCELED instead. onCreate gates the screen
 * behind WithPermission, renderScannerScreen lays a Cancel button over the scanner, and QrScanner
 * hosts a DecoratedBarcodeView that decodes one code at a time. A code that fails isValidQrCode
 * opens a dialog, and closing it restarts decoding with the same remembered callback.
 */
package com.calveto.android.presentation

import android.Manifest
import android.os.Bundle
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.calveto.ui_components.components.JcLifeCycle
import com.calveto.ui_components.others.WithPermission
import com.calveto.ui_components.tracking.GAScreenView
import com.calveto.ui_components.ui.jcButton
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class QrScanActivity : Hilt_QrScanActivity() {
    @Composable
    private fun QrScanner(
        modifier: Modifier,
        onQrScanned: (String) -> Unit,
        onCancel: () -> Unit,
    ) {
        // Holds the view made by the factory so the lifecycle hooks and the dialog can reach it;
        // it is null until the factory runs, so their ?. calls do nothing before then.
        val sBarcodeView = remember { mutableStateOf<DecoratedBarcodeView?>(null) }
        val sShowInvalidQrDialog = remember { mutableStateOf(false) }
        // Kept so the dialog can start decoding again: decodeSingle delivers at most one result
        // and then stops, so each retry needs this callback.
        val sDecodeCallback = remember { mutableStateOf<BarcodeCallback?>(null) }

        AndroidView(
            factory = { context ->
                DecoratedBarcodeView(context).apply {
                    // Set up barcode scanner
                    setDecoderFactory(DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE)))
                    // Clears the status text shown over the camera preview.
                    setStatusText("")
                    // Disable scanning bar
                    viewFinder.setLaserVisibility(false)
                    // Set callback for barcode scanning result
                    val decodeCallback = BarcodeCallback { result ->
                        if (result.text.isNullOrEmpty()) {
                            // A null or empty result is treated like the Cancel button and ends
                            // the activity with RESULT_CANCELED.
                            onCancel.invoke()
                            return@BarcodeCallback
                        }

                        // A rejected code leaves decoding stopped, because decodeSingle has
                        // already delivered its one result; scanning resumes only when the dialog
                        // is closed.
                        if (!result.text.isValidQrCode()) {
                            sShowInvalidQrDialog.value = true
                            return@BarcodeCallback
                        }

                        onQrScanned(result.text)
                    }
                    // Starts decoding right away; the callback is also stored below for later
                    // retries.
                    this.decodeSingle(decodeCallback)
                    sDecodeCallback.value = decodeCallback
                    sBarcodeView.value = this
                }
            },
            modifier = modifier,
            update = { view ->
                // Start scanning when the AndroidView is created
                view.resume()
            }
        )

        // Resumes and pauses the scanner view through JcLifeCycle's callbacks, so the camera is
        // not kept running while the screen is paused.
        JcLifeCycle(
            onResume = { sBarcodeView.value?.resume() },
            onPause = { sBarcodeView.value?.pause() }
        )

        if (sShowInvalidQrDialog.value) {
            // Confirm and dismiss do the same thing: hide the dialog and restart single-code
            // decoding with the stored callback on the stored view.
            JcQrInvalid(
                onConfirmClicked = {
                    sShowInvalidQrDialog.value = false
                    sDecodeCallback.value?.let { sBarcodeView.value?.decodeSingle(it) }
                },
                onDismissRequest = {
                    sShowInvalidQrDialog.value = false
                    sDecodeCallback.value?.let { sBarcodeView.value?.decodeSingle(it) }
                }
            )
        }
    }

    @Composable
    private fun renderScannerScreen() {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The scanner fills the Box; the button declared after it is drawn on top, pinned to
            // the bottom edge above the navigation bar.
            QrScanner(
                modifier = Modifier.fillMaxSize(),
                onQrScanned = {
                    onQrScanned(it)
                },
                onCancel = {
                    closeScanner()
                }
            )

            jcButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(16.dp),
                text = "Cancel and go back",
                contentPadding = PaddingValues(horizontal = 100.dp, vertical = 14.dp),
                onClick = {
                    cancelScan()
                }
            )
        }

    }

    /**
     * Uri.parse does not validate, so the scanned text is passed on as given; the caller reads it
     * with getData on the result Intent.
     */
    private fun onQrScanned(url: String) {

        Timber.tag("QrScanActivity").d(
            """QR code scanned: ${Uri.parse(url)}"""
        )

        setResult(RESULT_OK, Intent().setData(Uri.parse(url)))
        finish()
    }

    /**
     * closeScanner, cancelScan and finishCancelled have the same body and differ only in their
     * callers: an empty scan, the Cancel button and a denied permission.
     */
    private fun closeScanner() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun cancelScan() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun finishCancelled() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            GAScreenView(screenName = "QR")
            // The scanner content is composed only through WithPermission; if camera access is
            // denied the activity finishes with RESULT_CANCELED.
            WithPermission(
                permission = Manifest.permission.CAMERA,
                explainTitle = "Camera permission required",
                explainMessage = "To be able to scan, please provide camera access",
                explainAllowButton = "Allow",
                notAvailableTitle = "Camera permission required",
                notAvailableMessage = "The app currently does not have camera access. Therefore, the scanning function cannot work correctly. Please provide this permission by going to the permissions section of the app settings.",
                notAvailableCtaText = "Go to settings",
                onPermissionDenied = {
                    finishCancelled()
                }
            ) {
                renderScannerScreen()
            }
        }
    }
}
