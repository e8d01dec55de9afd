/*
 * Reports a failed login by throwing a ServiceException whose title and message are localized
 * texts.
 */
package com.melrevia.mobile.zuidema.services.login;

import com.melrevia.mobile.mobbl.core.services.LocalizationService;
import com.melrevia.mobile.mobbl.core.services.LoginErrorHandler;
import com.melrevia.mobile.zuidema.services.error.ServiceException;

/**
 * Custom implementation to handle wrong credentials
 */
public final class WrongCredentialsHandler implements LoginErrorHandler {
    
    /**
     * @see LoginErrorHandler#throwLoginError
     */
    @Override
    public final void throwLoginError() {
        LocalizationService localizationService = LocalizationService.getInstance();
        // Both texts are looked up by key in the localization service; the throw means
        // throwLoginError never returns normally, so its caller stops at this point.
        throw new ServiceException(localizationService.getTextForKey("messageTitle"), localizationService.getTextForKey("wrongCredentials"));
    } 
}
