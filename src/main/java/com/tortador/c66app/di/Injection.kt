/*
 * Constructs each screen's view model with a new repository instance, one getter per view model.
 * The object keeps no fields, so every call builds a fresh view model and repository and nothing
 * is cached or shared between calls. Keeping an instance, for example through a ViewModelProvider
 * factory, is up to the caller. Both deposit getters build the same pairing, yet each call returns
 * its own separate instance.
 */
package com.tortador.c66app.di

import com.tortador.c66app.main.deposit.viewmodel.BankViewModel
import com.tortador.c66app.main.deposit.viewmodel.DepositViewModel
import com.tortador.c66app.main.deposit.viewmodel.GcashViewModel
import com.tortador.c66app.main.deposit.viewmodel.SecurityViewModel
import com.tortador.c66app.main.game.viewmodel.GamesViewModel
import com.tortador.c66app.main.home.viewmodel.BgoHomeViewModel
import com.tortador.c66app.main.newnews.viewmodel.NewsPageViewModel
import com.tortador.c66app.main.promo.viewmodel.NewsViewModel
import com.tortador.c66app.main.user.viewmodel.CutomerViewModel
import com.tortador.c66app.main.withdrawal.viewmodel.WithDrawalViewModel
import com.tortador.c66app.repository.BgoBankRepository
import com.tortador.c66app.repository.CustomerRepository
import com.tortador.c66app.repository.DepositRepository
import com.tortador.c66app.repository.GamesRepository
import com.tortador.c66app.repository.GcashRepository
import com.tortador.c66app.repository.HomeRepository
import com.tortador.c66app.repository.NewsRepository
import com.tortador.c66app.repository.PromoRepository
import com.tortador.c66app.repository.SecurityRepository
import com.tortador.c66app.repository.WithdrawalRepository

object Injection {
    fun getGamesViewModel(): GamesViewModel {
        return GamesViewModel(GamesRepository())
    }

    fun getGcashViewModel(): GcashViewModel {
        return GcashViewModel(GcashRepository())
    }

    /**
     * NewsViewModel is paired with PromoRepository, while NewsPageViewModel below takes
     * NewsRepository; keep these pairings when swapping repositories.
     */
    fun getNewsViewModel(): NewsViewModel {
        return NewsViewModel(PromoRepository())
    }

    fun getNewsPageViewModel(): NewsPageViewModel {
        return NewsPageViewModel(NewsRepository())
    }

    fun getBankViewModel(): BankViewModel {
        return BankViewModel(BgoBankRepository())
    }

    fun getWithdrawalViewModel(): WithDrawalViewModel {
        return WithDrawalViewModel(WithdrawalRepository())
    }

    fun getHomeViewModel(): BgoHomeViewModel {
        return BgoHomeViewModel(HomeRepository())
    }

    fun getSecurityViewModel(): SecurityViewModel {
        return SecurityViewModel(SecurityRepository())
    }

    fun getCustomerViewModel(): CutomerViewModel {
        return CutomerViewModel(CustomerRepository())
    }

    fun getDepositViewModel(): DepositViewModel {
        return DepositViewModel(DepositRepository())
    }

    /**
     * Built exactly like getDepositViewModel, but as a separate call, so the two deposit view
     * models never share a repository object.
     */
    fun getSecondDepositViewModel(): DepositViewModel {
        return DepositViewModel(DepositRepository())
    }
}
