/*
 * Builds the contents bottom-sheet view: a divided RecyclerView of chapter entries plus a footer
 * message shown when there is no content. Clicks become Listener callbacks sent to every
 * registered listener: a row tap becomes onMenuItemClicked, the subtitle or its linked text
 * becomes onRefreshItemsClicked, and the icon becomes hideMenuBottomSheet. The caller drives state
 * through bindContentsListItems, setContentAvailableState or setNoContentState, notifyItemChanged,
 * scrollToChapter and setPreviewMode, which pass through to the adapter or the bound views.
 */
package com.calveto.library.wheelers.ui.reader.bottommenu.contents;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;

import com.calveto.library.EPFApplication;
import com.calveto.library.R;
import com.calveto.library.databinding.LayoutContentsMenuBinding;
import com.calveto.library.wheelers.ui.common.RvDivider;
import com.calveto.library.wheelers.ui.common.views.ObservableMvcView;

import java.text.NumberFormat;
import java.util.List;

public class ContentsMenuMvcViewImpl extends ObservableMvcView<ContentsMenuMvcViewImpl.Listener>
        implements ContentsMenuItemAdapter.OnItemClickListener {

    private final LayoutContentsMenuBinding viewBinding;
    private final ContentsMenuItemAdapter contentsMenuItemAdapter;

    public ContentsMenuMvcViewImpl(LayoutInflater inflater, ViewGroup parentView) {
        viewBinding = LayoutContentsMenuBinding.inflate(inflater, parentView, false);
        setRootView(viewBinding.getRoot());

        RvDivider rvDivider = new RvDivider(getContext());

        viewBinding.recyclerView.addItemDecoration(rvDivider);
        viewBinding.recyclerView.setHasFixedSize(true);
        contentsMenuItemAdapter = new ContentsMenuItemAdapter(this);
        viewBinding.recyclerView.setAdapter(contentsMenuItemAdapter);
        // LinkMovementMethod is what lets the ClickableSpan added in bindDownloadedMegabytes
        // receive taps.
        viewBinding.subtitleView.setMovementMethod(LinkMovementMethod.getInstance());

        viewBinding.subtitleView.setOnClickListener(
                v -> {
                    for (Listener listener : getListeners()) {
                        listener.onRefreshItemsClicked();
                    }
                });

        viewBinding.icon.setOnClickListener(
                v -> {
                    for (Listener listener : getListeners()) {
                        listener.hideMenuBottomSheet();
                    }
                });

        viewBinding.subtitleView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void bindContentsListItems(List<ContentsMenuItem> contentsMenuItems) {
        contentsMenuItemAdapter.addData(contentsMenuItems);
    }

    public void bindDownloadedMegabytes(double megabytes) {

        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        numberInstance.setMaximumFractionDigits(2);

        // The message string is HTML; its underlined runs, which fromHtml turns into
        // UnderlineSpan, become the tappable refresh link below.
        Spanned htmlContents =
                HtmlCompat.fromHtml(getContext().getString(R.string.contents_download_message), HtmlCompat.FROM_HTML_MODE_LEGACY);

        // A SpannableStringBuilder copy is needed because the Spanned from fromHtml cannot take
        // new spans. Positions are read from the copy, which holds the same spans at the same
        // offsets.
        SpannableStringBuilder buffer = new SpannableStringBuilder(htmlContents);
        UnderlineSpan[] spans =
                htmlContents.getSpans(0, htmlContents.length() - 1, UnderlineSpan.class);
        for (UnderlineSpan span : spans) {
            int start = buffer.getSpanStart(span);
            int end = buffer.getSpanEnd(span);
            int flags = buffer.getSpanFlags(span);
            ClickableSpan myActivityLauncher =
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            for (Listener listener : getListeners()) {
                                listener.onRefreshItemsClicked();
                            }
                        }
                    };

            // The theme color is reread on each call here, unlike the adapter, which keeps the
            // value from when it was built.
            String themeColor = EPFApplication.getSharedModel().getThemeColor();
            // An empty state set matches every state, so the link shows the theme color whether
            // pressed or not; Color.parseColor throws if the stored string is not a recognised
            // color.
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[0]}, new int[]{Color.parseColor(themeColor)});
            buffer.setSpan(
                    new TextAppearanceSpan(null, Typeface.NORMAL, -1, colorStateList, colorStateList), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The clickable span reuses the underline's original flags, while the appearance span
            // is exclusive at both ends, so text inserted at its edges is not recoloured.
            buffer.setSpan(myActivityLauncher, start, end, flags);
        }

        viewBinding.subtitleView.setText(buffer);

    }

    public void notifyItemChanged(int position) {
        contentsMenuItemAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemClicked(ContentsMenuItem item) {
        for (Listener listener : getListeners()) {
            listener.onMenuItemClicked(item);
        }
    }

    public void scrollToChapter(int position, boolean isAuto) {

        viewBinding.recyclerView.scrollToPosition(position);
    }

    public void setContentAvailableState() {
        // The two state setters mirror each other: after either call exactly one of the footer and
        // the card is visible.
        viewBinding.footerView.setVisibility(View.GONE);
        viewBinding.card.setVisibility(View.VISIBLE);
    }

    public void setNoContentState() {
        viewBinding.footerView.setVisibility(View.VISIBLE);
        viewBinding.card.setVisibility(View.GONE);
        // The footer message is rebuilt each time the empty state is shown.
        bindDownloadedMegabytes(0.0);
    }

    interface Listener {
        void onMenuItemClicked(ContentsMenuItem item);

        void onRefreshItemsClicked();

        void hideMenuBottomSheet();
    }

    public void setPreviewMode() {
        contentsMenuItemAdapter.setPreviewMode();
    }
}
