package com.prisator.fxmusicplayer.ui.browse.suggestions;

import com.prisator.fxmusicplayer.data.suggestions.SuggestionRepository;

/**
 * The For you tab's presenter: SuggestionPresenter's loading and actions, under the names the
 * fragment calls (SuggestionsContract.Presenter maps them).
 */
final class SuggestionsPresenter extends SuggestionPresenter implements SuggestionsContract.Presenter {

    SuggestionsPresenter(SuggestionsContract.View view, SuggestionRepository repository) {
        super(view, repository);
    }
}
