/*
 * Declares conversions between server DTOs and app models: coupons to models, account data both
 * ways, and sign-up and password change requests to DTOs. MapStruct's Mappers.getMapper loads the
 * implementation class named with an Impl suffix, here ModelMapperImpl, when this class is
 * initialized.
 */
package com.allara.superc.model.mapper;

import com.allara.superc.model.Coupon;
import com.allara.superc.model.SignUpInfo;
import com.allara.superc.model.UserProfile;
import com.allara.superc.model.dto.CouponDTO;
import com.allara.superc.model.dto.PasswordChangeDTO;
import com.allara.superc.model.dto.SignUpInfoDTO;
import com.allara.superc.model.dto.UpdateAccountInfoDTO;

import java.util.List;

import org.mapstruct.factory.Mappers;

/**
 * Mapper for all conversion from model object to DTO and vice versa.
 */
public abstract class ModelMapper {

    /**
     * Shared instance used for every conversion; the field is public and not final, so it can be
     * reassigned.
     */
    public static ModelMapper INSTANCE = Mappers
            .getMapper(ModelMapper.class);

    public abstract List<Coupon> toModel(List<CouponDTO> couponDTOList);

    public abstract Coupon toModel(CouponDTO couponDTO);

    public abstract UserProfile toModel(UpdateAccountInfoDTO updateAccountInfoDTO);

    public abstract UpdateAccountInfoDTO toDTO(UserProfile userProfile);

    public abstract SignUpInfoDTO toDTO(SignUpInfo signUpInfo);

    public abstract PasswordChangeDTO toDTO(UserProfile userProfile, String oldPassword, String newPassword);

    /**
     * Writes into an existing UserProfile instead of creating a new one.
     */
    public abstract void updateModel(UpdateAccountInfoDTO updateAccountInfoDTO, UserProfile userProfile);
}
