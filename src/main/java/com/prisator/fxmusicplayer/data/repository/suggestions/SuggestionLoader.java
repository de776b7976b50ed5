/*
 * Gives SuggestionContract's listener type a second name in the repository package, adding no
 * methods.
 */
package com.prisator.fxmusicplayer.data.repository.suggestions;

import com.prisator.fxmusicplayer.data.suggestions.SuggestionContract;

/** Receiver of a suggestions load (SuggestionRepository.startLoading). */
public interface SuggestionLoader {
    interface SuggestionListener extends SuggestionContract.SuggestionListener {
    }
}
