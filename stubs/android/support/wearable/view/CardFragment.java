// Stand-in for the Wearable UI library's CardFragment: a card with a title and a text.
package android.support.wearable.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CardFragment extends Fragment {
    private static final String CARD = "card";

    public static CardFragment create(CharSequence title, CharSequence text) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        // One TextView holds both title and text here; the library's card shows them separately.
        args.putString(CARD, title + "\n" + text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView card = new TextView(getActivity());
        card.setText(getArguments().getString(CARD));
        return card;
    }
}
