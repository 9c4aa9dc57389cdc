/*
 * Gives typed access to the fragment_web_view layout: a WebView, two image buttons and the
 * ConstraintLayout named packControl, all under a ConstraintLayout root. The inflate overloads
 * produce the tree and delegate to bind. bind resolves the four IDs in order and constructs the
 * binding only if none is missing.
 */
package com.eltevio.management.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eltevio.management.R;

public final class FragmentWebViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton imageButtonBackToPage;

    @NonNull
    public final ImageButton imageButtonNextToPage;

    @NonNull
    public final ConstraintLayout packControl;

    @NonNull
    public final WebView webView;

    private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton imageButtonBackToPage,
            @NonNull ImageButton imageButtonNextToPage, @NonNull ConstraintLayout packControl,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.imageButtonBackToPage = imageButtonBackToPage;
        this.imageButtonNextToPage = imageButtonNextToPage;
        this.packControl = packControl;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null here; it only supplies layout parameters, since attachment is handled
        // separately. It must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebViewBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id left at
        // the failing ID, avoiding a separate check per view after the block.
        missingId: {
            id = R.id.imageButton_back_to_page;
            ImageButton imageButtonBackToPage = rootView.findViewById(id);
            if (imageButtonBackToPage == null) {
                break missingId;
            }

            id = R.id.imageButton_next_to_page;
            ImageButton imageButtonNextToPage = rootView.findViewById(id);
            if (imageButtonNextToPage == null) {
                break missingId;
            }

            id = R.id.packControl;
            ConstraintLayout packControl = rootView.findViewById(id);
            if (packControl == null) {
                break missingId;
            }

            // Checked last, so a tree missing only the WebView gets through three lookups before
            // breaking with id equal to R.id.webView. The exception then names webView.
            id = R.id.webView;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentWebViewBinding((ConstraintLayout) rootView, imageButtonBackToPage,
                    imageButtonNextToPage, packControl, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
