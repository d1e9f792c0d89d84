/*
 * Carries out each ModelMapper conversion by hand. Coupon DTOs become Coupon models, with each
 * English and French pair joined into a LocalizeString. Account DTOs and UserProfile convert in
 * both directions, and sign-up and password change requests are built as nested DTOs. Each public
 * method returns null, or does nothing, for null input and hands each nested field to a helper.
 * The profile helpers walk the DTO one level at a time and return null or false as soon as a link
 * is missing. No method keeps state between calls, so the shared INSTANCE can be reused.
 */
package com.allara.superc.model.mapper;

import com.allara.superc.model.Coupon;
import com.allara.superc.model.LocalizeString;
import com.allara.superc.model.SignUpInfo;
import com.allara.superc.model.UserProfile;
import com.allara.superc.model.dto.CouponDTO;
import com.allara.superc.model.dto.CredentialDTO;
import com.allara.superc.model.dto.NewsLetterSubscriptionDTO;
import com.allara.superc.model.dto.PasswordChangeDTO;
import com.allara.superc.model.dto.ProfileDTO;
import com.allara.superc.model.dto.SignUpInfoDTO;
import com.allara.superc.model.dto.UpdateAccountInfoDTO;

import java.util.ArrayList;
import java.util.List;

public class ModelMapperImpl extends ModelMapper {
    @Override
    public List<Coupon> toModel(List<CouponDTO> dtoList) {
        if ( dtoList == null ) {
            return null;
        }
        // Presized to the input size, since exactly one entry is added per DTO.
        List<Coupon> coupons = new ArrayList<Coupon>( dtoList.size() );
        for ( CouponDTO couponDTO : dtoList ) {
            coupons.add( toModel( couponDTO ) );
        }
        return coupons;
    }

    @Override
    public Coupon toModel(CouponDTO couponDTO) {
        if ( couponDTO == null ) {
            return null;
        }

        // Each localized field receives its own new LocalizeString, even when both language values
        // are null, so the Coupon gets a non-null object for each of the seven.
        Coupon coupon = new Coupon();

        coupon.setDescription1( couponDTOToLocalizeString( couponDTO ) );
        coupon.setDescription2( couponDTOToLocalizeString1( couponDTO ) );
        coupon.setImageName( couponDTOToLocalizeString2( couponDTO ) );
        coupon.setModalityText( couponDTOToLocalizeString3( couponDTO ) );
        coupon.setOfferLegal( couponDTOToLocalizeString4( couponDTO ) );
        coupon.setMoney( couponDTOToLocalizeString5( couponDTO ) );
        coupon.setShortDescription( couponDTOToLocalizeString6( couponDTO ) );
        // The DTO's id is stored through a differently named setter, while xcCommerceCouponId
        // below is a separate id copied under its own name.
        coupon.setMetroCouponId( couponDTO.id );
        coupon.setBurned( couponDTO.burned );
        coupon.setValueInCents( couponDTO.valueInCents );
        coupon.setLastUsedDate( couponDTO.lastUsedDate );
        coupon.setTemplateCode( couponDTO.templateCode );
        coupon.setValidityEnd( couponDTO.validityEnd );
        coupon.setValidityStart( couponDTO.validityStart );
        coupon.setXcCommerceCouponId( couponDTO.xcCommerceCouponId );
        coupon.setCouponWithClipLimit( couponDTO.couponWithClipLimit );
        coupon.setLimitReached( couponDTO.limitReached );

        return coupon;
    }

    @Override
    public void updateModel(UpdateAccountInfoDTO updateAccountInfoDTO, UserProfile userProfile) {
        // A null DTO leaves the profile untouched. A null userProfile with a non-null DTO throws
        // NullPointerException at the first setter.
        if ( updateAccountInfoDTO == null ) {
            return;
        }

        // Missing data overwrites existing values. If the DTO has no newsletter or profile, the
        // booleans are set to false and the strings to null. Only agreement is protected, by the
        // check below.
        userProfile.setNewsletter( userProfileNewsletterSubscriptionSubscribed( updateAccountInfoDTO ) );
        userProfile.setEmail( userProfileProfileEmail( updateAccountInfoDTO ) );
        // Agreement changes only when legalAccept is present. Boolean.parseBoolean gives true only
        // for "true" in any case, so "TRUE" sets true but "yes" or "1" sets false.
        String legalAccept = userProfileProfileLegalAccept( updateAccountInfoDTO );
        if ( legalAccept != null ) {
            userProfile.setAgreement( Boolean.parseBoolean(legalAccept) );
        }
        userProfile.setName( userProfileProfileName( updateAccountInfoDTO ) );
        userProfile.setSurname( userProfileProfileSurname( updateAccountInfoDTO ) );
        userProfile.setPostalCode( userProfileProfilePostalCode( updateAccountInfoDTO ) );
        userProfile.setClientCode( userProfileProfileClientCode( updateAccountInfoDTO ) );
        userProfile.setEReceipt( userProfileProfileOptinEreceipt( updateAccountInfoDTO ) );
    }

    @Override
    public UserProfile toModel(UpdateAccountInfoDTO updateAccountInfoDTO) {
        if ( updateAccountInfoDTO == null ) {
            return null;
        }

        UserProfile userProfile = new UserProfile();

        // Same field mapping as updateModel, but onto a fresh profile. When legalAccept is
        // missing, agreement keeps the UserProfile default.
        userProfile.setNewsletter( userProfileNewsletterSubscriptionSubscribed( updateAccountInfoDTO ) );
        userProfile.setEmail( userProfileProfileEmail( updateAccountInfoDTO ) );
        String legalAccept = userProfileProfileLegalAccept( updateAccountInfoDTO );
        if ( legalAccept != null ) {
            userProfile.setAgreement( Boolean.parseBoolean(legalAccept) );
        }
        userProfile.setName( userProfileProfileName( updateAccountInfoDTO ) );
        userProfile.setSurname( userProfileProfileSurname( updateAccountInfoDTO ) );
        userProfile.setPostalCode( userProfileProfilePostalCode( updateAccountInfoDTO ) );
        userProfile.setClientCode( userProfileProfileClientCode( updateAccountInfoDTO ) );
        userProfile.setEReceipt( userProfileProfileOptinEreceipt( updateAccountInfoDTO ) );

        return userProfile;
    }

    @Override
    public UpdateAccountInfoDTO toDTO(UserProfile userProfile) {
        if ( userProfile == null ) {
            return null;
        }

        UpdateAccountInfoDTO updateAccountInfoDTO = new UpdateAccountInfoDTO();

        // Both nested objects are always created here, so a non-null profile always yields a
        // non-null newsletterSubscription and profile.
        updateAccountInfoDTO.newsletterSubscription = userProfileToNewsLetterSubscriptionDTO( userProfile );
        updateAccountInfoDTO.profile = userProfileToProfileDTO( userProfile );

        return updateAccountInfoDTO;
    }

    @Override
    public SignUpInfoDTO toDTO(SignUpInfo signUpInfo) {
        if ( signUpInfo == null ) {
            return null;
        }

        SignUpInfoDTO signUpInfoDTO = new SignUpInfoDTO();

        // The email goes both into the credentials as username and into the profile. Client code
        // and e-receipt stay unset in the profile, because the helper does not fill them.
        signUpInfoDTO.credentials = signUpInfoToCredentialDTO( signUpInfo );
        signUpInfoDTO.newsletterSubscription = signUpInfoToNewsLetterSubscriptionDTO( signUpInfo );
        signUpInfoDTO.profile = signUpInfoToProfileDTO( signUpInfo );

        return signUpInfoDTO;
    }

    @Override
    public PasswordChangeDTO toDTO(UserProfile userProfile, String oldPassword, String newPassword) {
        // Returns null only when all three arguments are null; any one non-null value produces a
        // DTO.
        if ( userProfile == null && oldPassword == null && newPassword == null ) {
            return null;
        }

        PasswordChangeDTO passwordChangeDTO = new PasswordChangeDTO();

        // The profile's email becomes the username for both the old and the new credentials.
        // Passwords are filled from the arguments below. Each block creates a credential only if
        // it is still null, so whichever block runs first allocates it and later blocks add to it.
        if ( userProfile != null ) {
            if ( passwordChangeDTO.oldCredentials == null ) {
                passwordChangeDTO.oldCredentials = new CredentialDTO();
            }
            userProfileToCredentialDTO( userProfile, passwordChangeDTO.oldCredentials );
            if ( passwordChangeDTO.newCredentials == null ) {
                passwordChangeDTO.newCredentials = new CredentialDTO();
            }
            userProfileToCredentialDTO1( userProfile, passwordChangeDTO.newCredentials );
        }
        // Example: with userProfile null, oldPassword "a" and newPassword null, oldCredentials is
        // {username null, password "a"} and newCredentials stays null.
        if ( oldPassword != null ) {
            if ( passwordChangeDTO.oldCredentials == null ) {
                passwordChangeDTO.oldCredentials = new CredentialDTO();
            }
            stringToCredentialDTO( oldPassword, passwordChangeDTO.oldCredentials );
        }
        if ( newPassword != null ) {
            if ( passwordChangeDTO.newCredentials == null ) {
                passwordChangeDTO.newCredentials = new CredentialDTO();
            }
            stringToCredentialDTO1( newPassword, passwordChangeDTO.newCredentials );
        }

        return passwordChangeDTO;
    }

    /**
     * Returns false instead of null when the DTO or its newsletter part is missing, so updateModel
     * clears the flag in that case.
     */
    private boolean userProfileNewsletterSubscriptionSubscribed(UpdateAccountInfoDTO updateAccountInfoDTO) {
        if ( updateAccountInfoDTO == null ) {
            return false;
        }
        NewsLetterSubscriptionDTO newsLetterSubscriptionDTO = updateAccountInfoDTO.newsletterSubscription;
        if ( newsLetterSubscriptionDTO == null ) {
            return false;
        }
        boolean subscribed = newsLetterSubscriptionDTO.subscribed;
        return subscribed;
    }

    /**
     * Returns null when the DTO, its profile or the email is missing.
     */
    private String userProfileProfileEmail(UpdateAccountInfoDTO updateAccountInfoDTO) {
        if ( updateAccountInfoDTO == null ) {
            return null;
        }
        ProfileDTO profileDTO = updateAccountInfoDTO.profile;
        if ( profileDTO == null ) {
            return null;
        }
        String email = profileDTO.email;
        if ( email == null ) {
            return null;
        }
        return email;
    }

    /**
     * Returns the raw text. A null result tells the callers to leave agreement unchanged rather
     * than parse it.
     */
    private String userProfileProfileLegalAccept(UpdateAccountInfoDTO updateAccountInfoDTO) {
        if ( updateAccountInfoDTO == null ) {
            return null;
        }
        ProfileDTO profileDTO = updateAccountInfoDTO.profile;
        if ( profileDTO == null ) {
            return null;
        }
        String legalAccept = profileDTO.legalAccept;
        if ( legalAccept == null ) {
            return null;
        }
        return legalAccept;
    }

    /**
     * The name, surname, postal code and client code helpers follow the same null chain as email,
     * each reading one profile field.
     */
    private String userProfileProfileName(UpdateAccountInfoDTO updateAccountInfoDTO) {
        if ( updateAccountInfoDTO == null ) {
            return null;
        }
        ProfileDTO profileDTO = updateAccountInfoDTO.profile;
        if ( profileDTO == null ) {
            return null;
        }
        String name = profileDTO.name;
        if ( name == null ) {
            return null;
        }
        return name;
    }

    private String userProfileProfileSurname(UpdateAccountInfoDTO updateAccountInfoDTO) {
        if ( updateAccountInfoDTO == null ) {
            return null;
        }
        ProfileDTO profileDTO = updateAccountInfoDTO.profile;
        if ( profileDTO == null ) {
            return null;
        }
        String surname = profileDTO.surname;
        if ( surname == null ) {
            return null;
        }
        return surname;
    }

    private String userProfileProfilePostalCode(UpdateAccountInfoDTO updateAccountInfoDTO) {
        if ( updateAccountInfoDTO == null ) {
            return null;
        }
        ProfileDTO profileDTO = updateAccountInfoDTO.profile;
        if ( profileDTO == null ) {
            return null;
        }
        String postalCode = profileDTO.postalCode;
        if ( postalCode == null ) {
            return null;
        }
        return postalCode;
    }

    private String userProfileProfileClientCode(UpdateAccountInfoDTO updateAccountInfoDTO) {
        if ( updateAccountInfoDTO == null ) {
            return null;
        }
        ProfileDTO profileDTO = updateAccountInfoDTO.profile;
        if ( profileDTO == null ) {
            return null;
        }
        String clientCode = profileDTO.clientCode;
        if ( clientCode == null ) {
            return null;
        }
        return clientCode;
    }

    /**
     * Returns false when the DTO or its profile is missing, so the e-receipt flag is cleared
     * rather than kept.
     */
    private boolean userProfileProfileOptinEreceipt(UpdateAccountInfoDTO updateAccountInfoDTO) {
        if ( updateAccountInfoDTO == null ) {
            return false;
        }
        ProfileDTO profileDTO = updateAccountInfoDTO.profile;
        if ( profileDTO == null ) {
            return false;
        }
        boolean optinEreceipt = profileDTO.optinEreceipt;
        return optinEreceipt;
    }

    /**
     * Joins description1En and description1Fr. The numbered siblings below do the same for
     * description 2, image name, modality text, offer legal, money and short description, matching
     * the setter order in toModel.
     */
    public LocalizeString couponDTOToLocalizeString(CouponDTO couponDTO) {
        if ( couponDTO == null ) {
            return null;
        }

        LocalizeString localizeString = new LocalizeString();

        localizeString.setEnValue( couponDTO.description1En );
        localizeString.setFrValue( couponDTO.description1Fr );

        return localizeString;
    }

    public LocalizeString couponDTOToLocalizeString1(CouponDTO couponDTO) {
        if ( couponDTO == null ) {
            return null;
        }

        LocalizeString localizeString = new LocalizeString();

        localizeString.setEnValue( couponDTO.description2En );
        localizeString.setFrValue( couponDTO.description2Fr );

        return localizeString;
    }

    public LocalizeString couponDTOToLocalizeString2(CouponDTO couponDTO) {
        if ( couponDTO == null ) {
            return null;
        }

        LocalizeString localizeString = new LocalizeString();

        localizeString.setEnValue( couponDTO.imageNameEn );
        localizeString.setFrValue( couponDTO.imageNameFr );

        return localizeString;
    }

    public LocalizeString couponDTOToLocalizeString3(CouponDTO couponDTO) {
        if ( couponDTO == null ) {
            return null;
        }

        LocalizeString localizeString = new LocalizeString();

        localizeString.setEnValue( couponDTO.modalityTextEn );
        localizeString.setFrValue( couponDTO.modalityTextFr );

        return localizeString;
    }

    public LocalizeString couponDTOToLocalizeString4(CouponDTO couponDTO) {
        if ( couponDTO == null ) {
            return null;
        }

        LocalizeString localizeString = new LocalizeString();

        // Sets French before English, unlike its siblings; the two setters are independent, so the
        // order has no effect.
        localizeString.setFrValue( couponDTO.offerLegalFr );
        localizeString.setEnValue( couponDTO.offerLegalEn );

        return localizeString;
    }

    public LocalizeString couponDTOToLocalizeString5(CouponDTO couponDTO) {
        if ( couponDTO == null ) {
            return null;
        }

        LocalizeString localizeString = new LocalizeString();

        localizeString.setEnValue( couponDTO.moneyEn );
        localizeString.setFrValue( couponDTO.moneyFr );

        return localizeString;
    }

    public LocalizeString couponDTOToLocalizeString6(CouponDTO couponDTO) {
        if ( couponDTO == null ) {
            return null;
        }

        LocalizeString localizeString = new LocalizeString();

        localizeString.setEnValue( couponDTO.shortDescriptionEn );
        localizeString.setFrValue( couponDTO.shortDescriptionFr );

        return localizeString;
    }

    public CredentialDTO signUpInfoToCredentialDTO(SignUpInfo signUpInfo) {
        if ( signUpInfo == null ) {
            return null;
        }

        CredentialDTO credentialDTO = new CredentialDTO();

        // The email doubles as the login username.
        credentialDTO.username = signUpInfo.getEmail();
        credentialDTO.password = signUpInfo.getPassword();

        return credentialDTO;
    }

    public NewsLetterSubscriptionDTO signUpInfoToNewsLetterSubscriptionDTO(SignUpInfo signUpInfo) {
        if ( signUpInfo == null ) {
            return null;
        }

        NewsLetterSubscriptionDTO newsLetterSubscriptionDTO = new NewsLetterSubscriptionDTO();

        newsLetterSubscriptionDTO.subscribed = signUpInfo.isNewsletter();

        return newsLetterSubscriptionDTO;
    }

    public ProfileDTO signUpInfoToProfileDTO(SignUpInfo signUpInfo) {
        if ( signUpInfo == null ) {
            return null;
        }

        ProfileDTO profileDTO = new ProfileDTO();

        profileDTO.email = signUpInfo.getEmail();
        // String.valueOf turns the boolean into "true" or "false", the same form that updateModel
        // reads back with parseBoolean.
        profileDTO.legalAccept = String.valueOf( signUpInfo.isAgreement() );
        profileDTO.name = signUpInfo.getName();
        // The sign-up last name becomes the profile surname.
        profileDTO.surname = signUpInfo.getLastName();
        profileDTO.postalCode = signUpInfo.getPostalCode();

        return profileDTO;
    }

    /**
     * Sets only the username and leaves the password for stringToCredentialDTO.
     * userProfileToCredentialDTO1 below does the same for the new credentials.
     */
    public void userProfileToCredentialDTO(UserProfile userProfile, CredentialDTO mappingTarget) {
        if ( userProfile == null ) {
            return;
        }

        mappingTarget.username = userProfile.getEmail();
    }

    public void userProfileToCredentialDTO1(UserProfile userProfile, CredentialDTO mappingTarget) {
        if ( userProfile == null ) {
            return;
        }

        mappingTarget.username = userProfile.getEmail();
    }

    public NewsLetterSubscriptionDTO userProfileToNewsLetterSubscriptionDTO(UserProfile userProfile) {
        if ( userProfile == null ) {
            return null;
        }

        NewsLetterSubscriptionDTO newsLetterSubscriptionDTO = new NewsLetterSubscriptionDTO();

        // The newsletter flag is the only field copied into the subscription DTO.
        newsLetterSubscriptionDTO.subscribed = userProfile.getNewsletter();

        return newsLetterSubscriptionDTO;
    }

    public ProfileDTO userProfileToProfileDTO(UserProfile userProfile) {
        if ( userProfile == null ) {
            return null;
        }

        ProfileDTO profileDTO = new ProfileDTO();

        profileDTO.email = userProfile.getEmail();
        // Agreement is sent as "true" or "false" text, in the same form as sign-up.
        profileDTO.legalAccept = String.valueOf( userProfile.getAgreement() );
        profileDTO.name = userProfile.getName();
        profileDTO.surname = userProfile.getSurname();
        profileDTO.postalCode = userProfile.getPostalCode();
        profileDTO.clientCode = userProfile.getClientCode();
        // Unlike sign-up, this profile DTO carries the client code and the e-receipt flag.
        profileDTO.optinEreceipt = userProfile.getEReceipt();

        return profileDTO;
    }

    /**
     * Sets only the password; a null string leaves the target unchanged. stringToCredentialDTO1
     * below does the same for the new credentials.
     */
    public void stringToCredentialDTO(String string, CredentialDTO mappingTarget) {
        if ( string == null ) {
            return;
        }

        mappingTarget.password = string;
    }

    public void stringToCredentialDTO1(String string, CredentialDTO mappingTarget) {
        if ( string == null ) {
            return;
        }

        mappingTarget.password = string;
    }
}
